/*
 * Fills CollectionListFragment's five dependency fields from providers. The constructor or the
 * static create factory stores one provider per dependency. injectMembers then takes one instance
 * from each provider and assigns it through the matching static setter. The static setters can
 * also set a single field directly. The fragment reads these fields during view creation, so
 * injection must happen before onViewCreated.
 */
package de.selbevia.broccoli.collections;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.userstats.IUserStatsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CollectionListFragment_MembersInjector implements MembersInjector<CollectionListFragment> {
  // Each provider is queried once per injectMembers call, so whether instances are shared depends
  // on the provider.
  private final Provider<ICollectionDownloadHelper> collectionDownloadHelperProvider;

  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  private final Provider<IUserStatsHelper> iUserStatsHelperProvider;

  private final Provider<IDatabaseHelper> iDatabaseHelperProvider;

  private final Provider<IPermissionsHelper> permissionsHelperProvider;

  public CollectionListFragment_MembersInjector(
      Provider<ICollectionDownloadHelper> collectionDownloadHelperProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider,
      Provider<IUserStatsHelper> iUserStatsHelperProvider,
      Provider<IDatabaseHelper> iDatabaseHelperProvider,
      Provider<IPermissionsHelper> permissionsHelperProvider) {
    this.collectionDownloadHelperProvider = collectionDownloadHelperProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
    this.iUserStatsHelperProvider = iUserStatsHelperProvider;
    this.iDatabaseHelperProvider = iDatabaseHelperProvider;
    this.permissionsHelperProvider = permissionsHelperProvider;
  }

  // Returns a new injector each time and stores the given providers unchanged.
  public static MembersInjector<CollectionListFragment> create(
      Provider<ICollectionDownloadHelper> collectionDownloadHelperProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider,
      Provider<IUserStatsHelper> iUserStatsHelperProvider,
      Provider<IDatabaseHelper> iDatabaseHelperProvider,
      Provider<IPermissionsHelper> permissionsHelperProvider) {
    return new CollectionListFragment_MembersInjector(collectionDownloadHelperProvider, broccoliAnalyticsProvider, iUserStatsHelperProvider, iDatabaseHelperProvider, permissionsHelperProvider);
  }

  @Override
  public void injectMembers(CollectionListFragment instance) {
    injectCollectionDownloadHelper(instance, collectionDownloadHelperProvider.get());
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
    injectIUserStatsHelper(instance, iUserStatsHelperProvider.get());
    injectIDatabaseHelper(instance, iDatabaseHelperProvider.get());
    injectPermissionsHelper(instance, permissionsHelperProvider.get());
  }

  // Writes straight to the fragment's public field, overwriting any earlier value.
  public static void injectCollectionDownloadHelper(CollectionListFragment instance,
      ICollectionDownloadHelper collectionDownloadHelper) {
    instance.collectionDownloadHelper = collectionDownloadHelper;
  }

  public static void injectBroccoliAnalytics(CollectionListFragment instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }

  // The field name IUserStatsHelper matches the interface type name, which is why the parameter
  // carries that same name.
  public static void injectIUserStatsHelper(CollectionListFragment instance,
      IUserStatsHelper IUserStatsHelper) {
    instance.IUserStatsHelper = IUserStatsHelper;
  }

  public static void injectIDatabaseHelper(CollectionListFragment instance,
      IDatabaseHelper IDatabaseHelper) {
    instance.IDatabaseHelper = IDatabaseHelper;
  }

  public static void injectPermissionsHelper(CollectionListFragment instance,
      IPermissionsHelper permissionsHelper) {
    instance.permissionsHelper = permissionsHelper;
  }
}
