/*
 * Fills the injected fields of a CollectionsActivity from five Dagger providers. injectMembers
 * asks each provider for a value in a fixed order and assigns it through one static per-field
 * method. Because those methods write the fields directly, the fields must stay visible within
 * this package. Whether repeated injections share the same instances depends on how each provider
 * is bound.
 */
package de.selbevia.broccoli;

import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.permissions.IPermissionsHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CollectionsActivity_MembersInjector implements MembersInjector<CollectionsActivity> {
  private final Provider<BackendAccess> backendAccessProvider;

  private final Provider<IDatabaseHelper> databaseHelperProvider;

  private final Provider<IPermissionsHelper> permissionsHelperProvider;

  private final Provider<HelpCenter> helpCenterProvider;

  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  /**
   * Only keeps the providers; no value is requested until injectMembers runs.
   */
  public CollectionsActivity_MembersInjector(Provider<BackendAccess> backendAccessProvider,
      Provider<IDatabaseHelper> databaseHelperProvider,
      Provider<IPermissionsHelper> permissionsHelperProvider,
      Provider<HelpCenter> helpCenterProvider, Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.backendAccessProvider = backendAccessProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.permissionsHelperProvider = permissionsHelperProvider;
    this.helpCenterProvider = helpCenterProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  /**
   * Static factory taking the same five providers as the constructor, in the same order.
   */
  public static MembersInjector<CollectionsActivity> create(
      Provider<BackendAccess> backendAccessProvider,
      Provider<IDatabaseHelper> databaseHelperProvider,
      Provider<IPermissionsHelper> permissionsHelperProvider,
      Provider<HelpCenter> helpCenterProvider, Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new CollectionsActivity_MembersInjector(backendAccessProvider, databaseHelperProvider, permissionsHelperProvider, helpCenterProvider, broccoliAnalyticsProvider);
  }

  @Override
  public void injectMembers(CollectionsActivity instance) {
    // Each call requests a fresh value from every provider, in this order: backend access,
    // database helper, permissions helper, help center, analytics.
    injectBackendAccess(instance, backendAccessProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectPermissionsHelper(instance, permissionsHelperProvider.get());
    injectHelpCenter(instance, helpCenterProvider.get());
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
  }

  /**
   * Injects the {@link CollectionsActivity#backendAccess} field.
   */
  public static void injectBackendAccess(CollectionsActivity instance, BackendAccess backendAccess) {
    // Each static injector sets exactly one field and can also be called alone, for example to
    // supply a replacement in a test.
    instance.backendAccess = backendAccess;
  }

  /**
   * Injects the {@link CollectionsActivity#databaseHelper} field.
   */
  public static void injectDatabaseHelper(CollectionsActivity instance,
      IDatabaseHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  /**
   * Injects the {@link CollectionsActivity#permissionsHelper} field.
   */
  public static void injectPermissionsHelper(CollectionsActivity instance,
      IPermissionsHelper permissionsHelper) {
    instance.permissionsHelper = permissionsHelper;
  }

  /**
   * Injects the {@link CollectionsActivity#helpCenter} field.
   */
  public static void injectHelpCenter(CollectionsActivity instance, HelpCenter helpCenter) {
    instance.helpCenter = helpCenter;
  }

  /**
   * Injects the {@link CollectionsActivity#broccoliAnalytics} field.
   */
  public static void injectBroccoliAnalytics(CollectionsActivity instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }
}
