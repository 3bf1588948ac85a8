package de.selbevia.broccoli;

import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.userstats.IUserStatsHelper;

import g.a;

/**
 * Assigns the four package-private fields of BroccoliApplication. Until injectMembers runs, they
 * hold null.
 */
public final class BroccoliApplication_MembersInjector implements a<BroccoliApplication> {
  private final i.a.a<BroccoliAnalytics> broccoliAnalyticsProvider;

  private final i.a.a<IPermissionsHelper> permissionsHelperProvider;

  private final i.a.a<IUserStatsHelper> iUserStatsHelperProvider;

  private final i.a.a<BackendAccess> backendAccessProvider;

  public BroccoliApplication_MembersInjector(i.a.a<BroccoliAnalytics> broccoliAnalyticsProvider,
      i.a.a<IPermissionsHelper> permissionsHelperProvider,
      i.a.a<IUserStatsHelper> iUserStatsHelperProvider,
      i.a.a<BackendAccess> backendAccessProvider) {
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
    this.permissionsHelperProvider = permissionsHelperProvider;
    this.iUserStatsHelperProvider = iUserStatsHelperProvider;
    this.backendAccessProvider = backendAccessProvider;
  }

  public static a<BroccoliApplication> create(
      i.a.a<BroccoliAnalytics> broccoliAnalyticsProvider,
      i.a.a<IPermissionsHelper> permissionsHelperProvider,
      i.a.a<IUserStatsHelper> iUserStatsHelperProvider,
      i.a.a<BackendAccess> backendAccessProvider) {
    return new BroccoliApplication_MembersInjector(broccoliAnalyticsProvider, permissionsHelperProvider, iUserStatsHelperProvider, backendAccessProvider);
  }

  /**
   * Every call fetches a fresh value from each provider, in this fixed order. Whether the same
   * object comes back depends on the provider's scope.
   */
  @Override
  public void injectMembers(BroccoliApplication instance) {
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
    injectPermissionsHelper(instance, permissionsHelperProvider.get());
    injectIUserStatsHelper(instance, iUserStatsHelperProvider.get());
    injectBackendAccess(instance, backendAccessProvider.get());
  }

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
    de.selbevia.broccoli.userstats.IUserStatsHelper = IUserStatsHelper;
  }

  public static void injectBackendAccess(BroccoliApplication instance,
      BackendAccess backendAccess) {
    instance.backendAccess = backendAccess;
  }
}
