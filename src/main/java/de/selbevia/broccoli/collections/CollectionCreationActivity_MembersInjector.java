package de.selbevia.broccoli.collections;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.net.BackendAccess;

import g.a;

/**
 * Assigns the package-private fields directly, so those fields must not become private.
 */
public final class CollectionCreationActivity_MembersInjector implements a<CollectionCreationActivity> {

  private final i.a.a<BackendAccess> backendAccessProvider;

  private final i.a.a<BroccoliAnalytics> broccoliAnalyticsProvider;

  public CollectionCreationActivity_MembersInjector(i.a.a<BackendAccess> backendAccessProvider, i.a.a<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.backendAccessProvider = backendAccessProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static a<CollectionCreationActivity> create(i.a.a<BackendAccess> backendAccessProvider,
      i.a.a<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new CollectionCreationActivity_MembersInjector(backendAccessProvider, broccoliAnalyticsProvider);
  }

  @Override
  public void injectMembers(CollectionCreationActivity instance) {
    // Both fields must be set before CollectionCreationActivity.onCreate, which passes them to the
    // view model.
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
