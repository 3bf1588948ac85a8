package de.selbevia.broccoli.permissions;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.HelpCenter;
import de.selbevia.broccoli.net.BackendAccess;

/**
 * Sets the three package-private fields directly. Each provider is queried once per injectMembers
 * call.
 */
public final class BaseImplPermissionErrorActivity_MembersInjector implements g.a<BaseImplPermissionErrorActivity> {
  private final i.a.a<BackendAccess> backendAccessProvider;

  private final i.a.a<HelpCenter> helpCenterProvider;

  private final i.a.a<BroccoliAnalytics> broccoliAnalyticsProvider;

  public BaseImplPermissionErrorActivity_MembersInjector(
      i.a.a<BackendAccess> backendAccessProvider, i.a.a<HelpCenter> helpCenterProvider,
      i.a.a<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.backendAccessProvider = backendAccessProvider;
    this.helpCenterProvider = helpCenterProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  public static g.a<BaseImplPermissionErrorActivity> create(
      i.a.a<BackendAccess> backendAccessProvider, i.a.a<HelpCenter> helpCenterProvider,
      i.a.a<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new BaseImplPermissionErrorActivity_MembersInjector(backendAccessProvider, helpCenterProvider, broccoliAnalyticsProvider);
  }

  @Override
  public void injectMembers(BaseImplPermissionErrorActivity instance) {
    // All three fields are set together, so later callbacks can rely on every one being present.
    injectBackendAccess(instance, backendAccessProvider.get());
    injectHelpCenter(instance, helpCenterProvider.get());
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
  }

  /**
   * Static setters let each field be injected on its own, without a provider.
   */
  public static void injectBackendAccess(BaseImplPermissionErrorActivity instance,
      BackendAccess backendAccess) {
    instance.backendAccess = backendAccess;
  }

  public static void injectHelpCenter(BaseImplPermissionErrorActivity instance,
      HelpCenter helpCenter) {
    instance.helpCenter = helpCenter;
  }

  public static void injectBroccoliAnalytics(BaseImplPermissionErrorActivity instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }
}
