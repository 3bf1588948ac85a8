/*
 * Sets BroccoliApplication's four package-private fields from Dagger providers. injectMembers asks
 * each provider once per call and assigns analytics, permissions, user stats and backend access in
 * that order. The static inject methods let a component assign a single field directly.
 */
package de.selbevia.broccoli;

import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.userstats.IUserStatsHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BroccoliApplication_MembersInjector implements MembersInjector<BroccoliApplication> {
  /**
   * Providers are stored unresolved; they are only asked for a value inside injectMembers.
   */
  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  private final Provider<IPermissionsHelper> permissionsHelperProvider;

  private final Provider<IUserStatsHelper> iUserStatsHelperProvider;

  private final Provider<BackendAccess> backendAccessProvider;

  public BroccoliApplication_MembersInjector(Provider<BroccoliAnalytics> broccoliAnalyticsProvider,
      Provider<IPermissionsHelper> permissionsHelperProvider,
      Provider<IUserStatsHelper> iUserStatsHelperProvider,
      Provider<BackendAccess> backendAccessProvider) {
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
    this.permissionsHelperProvider = permissionsHelperProvider;
    this.iUserStatsHelperProvider = iUserStatsHelperProvider;
    this.backendAccessProvider = backendAccessProvider;
  }

  public static MembersInjector<BroccoliApplication> create(
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider,
      Provider<IPermissionsHelper> permissionsHelperProvider,
      Provider<IUserStatsHelper> iUserStatsHelperProvider,
      Provider<BackendAccess> backendAccessProvider) {
    return new BroccoliApplication_MembersInjector(broccoliAnalyticsProvider, permissionsHelperProvider, iUserStatsHelperProvider, backendAccessProvider);
  }

  @Override
  public void injectMembers(BroccoliApplication instance) {
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
    injectPermissionsHelper(instance, permissionsHelperProvider.get());
    injectIUserStatsHelper(instance, iUserStatsHelperProvider.get());
    injectBackendAccess(instance, backendAccessProvider.get());
  }

  /**
   * Assigns the given value as it is, including null.
   */
  public static void injectBroccoliAnalytics(BroccoliApplication instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }

  public static void injectPermissionsHelper(BroccoliApplication instance,
      IPermissionsHelper permissionsHelper) {
    instance.permissionsHelper = permissionsHelper;
  }

  public static void injectIUserStatsHelper(BroccoliApplication instance,
      IUserStatsHelper IUserStatsHelper) {
    // Targets the field named IUserStatsHelper, which shares its type's name.
    instance.IUserStatsHelper = IUserStatsHelper;
  }

  public static void injectBackendAccess(BroccoliApplication instance,
      BackendAccess backendAccess) {
    instance.backendAccess = backendAccess;
  }
}
