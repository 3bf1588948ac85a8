/*
 * Fills the two @Inject fields of CollectionResultsFragment, backendAccess and broccoliAnalytics,
 * from the providers passed to the constructor or to create. injectMembers asks each provider for
 * a value on every call and hands it to the matching static setter. Those setters can also be
 * called directly with a ready instance. They assign the fields directly, which is why the
 * fragment declares them public and non-final.
 */
package de.selbevia.broccoli.session.results;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.net.BackendAccess;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionResultsFragment_MembersInjector implements MembersInjector<CollectionResultsFragment> {
  private final Provider<BackendAccess> backendAccessProvider;

  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  public CollectionResultsFragment_MembersInjector(
      Provider<BackendAccess> backendAccessProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.backendAccessProvider = backendAccessProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  public static MembersInjector<CollectionResultsFragment> create(
      Provider<BackendAccess> backendAccessProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new CollectionResultsFragment_MembersInjector(backendAccessProvider, broccoliAnalyticsProvider);
  }

  @Override
  public void injectMembers(CollectionResultsFragment instance) {
    // Whether each get call returns a new object or a shared one depends on the provider.
    injectBackendAccess(instance, backendAccessProvider.get());
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
  }

  public static void injectBackendAccess(CollectionResultsFragment instance,
      BackendAccess backendAccess) {
    instance.backendAccess = backendAccess;
  }

  public static void injectBroccoliAnalytics(CollectionResultsFragment instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }
}
