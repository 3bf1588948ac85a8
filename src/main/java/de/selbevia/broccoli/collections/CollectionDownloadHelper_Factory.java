/*
 * Dagger factory for CollectionDownloadHelper. It holds one Provider per constructor dependency
 * and builds a helper from them.
 */
package de.selbevia.broccoli.collections;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.net.BackendAccess;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionDownloadHelper_Factory implements Factory<CollectionDownloadHelper> {
  private final Provider<BackendAccess> backendAccessProvider;

  private final Provider<IDatabaseHelper> databaseHelperProvider;

  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  public CollectionDownloadHelper_Factory(Provider<BackendAccess> backendAccessProvider,
      Provider<IDatabaseHelper> databaseHelperProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.backendAccessProvider = backendAccessProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  /**
   * Asks every provider for a value on each call and constructs a new helper, so this factory
   * itself caches nothing.
   */
  @Override
  public CollectionDownloadHelper get() {
    return newInstance(backendAccessProvider.get(), databaseHelperProvider.get(), broccoliAnalyticsProvider.get());
  }

  /**
   * Builds the factory from the three providers. newInstance below constructs a helper directly
   * from dependencies that are already resolved.
   */
  public static CollectionDownloadHelper_Factory create(Provider<BackendAccess> backendAccessProvider,
      Provider<IDatabaseHelper> databaseHelperProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new CollectionDownloadHelper_Factory(backendAccessProvider, databaseHelperProvider, broccoliAnalyticsProvider);
  }

  /**
   * The argument order matches the helper constructor: backend access, database helper, analytics.
   */
  public static CollectionDownloadHelper newInstance(BackendAccess backendAccess,
      IDatabaseHelper databaseHelper, BroccoliAnalytics broccoliAnalytics) {
    return new CollectionDownloadHelper(backendAccess, databaseHelper, broccoliAnalytics);
  }
}
