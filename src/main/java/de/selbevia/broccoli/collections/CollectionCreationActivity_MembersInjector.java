/*
 * Fills a CollectionCreationActivity's BackendAccess and BroccoliAnalytics by writing its
 * package-private fields directly. injectMembers takes one value from each Provider per call,
 * backend first. The static inject methods let a caller set either field alone, and create() only
 * wraps the constructor.
 */
package de.selbevia.broccoli.collections;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.net.BackendAccess;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CollectionCreationActivity_MembersInjector implements MembersInjector<CollectionCreationActivity> {

  private final Provider<BackendAccess> backendAccessProvider;

  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  public CollectionCreationActivity_MembersInjector(Provider<BackendAccess> backendAccessProvider, Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.backendAccessProvider = backendAccessProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  public static MembersInjector<CollectionCreationActivity> create(Provider<BackendAccess> backendAccessProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new CollectionCreationActivity_MembersInjector(backendAccessProvider, broccoliAnalyticsProvider);
  }

  @Override
  public void injectMembers(CollectionCreationActivity instance) {
    // get() is called on every injection, so whether activities share an instance depends on the
    // Provider given, not on this class.
    injectBackendAccess(instance, backendAccessProvider.get());
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
  }

  public static void injectBackendAccess(CollectionCreationActivity instance,
      BackendAccess backendAccess) {
    instance.backendAccess = backendAccess;
  }

  public static void injectBroccoliAnalytics(CollectionCreationActivity instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }
}
