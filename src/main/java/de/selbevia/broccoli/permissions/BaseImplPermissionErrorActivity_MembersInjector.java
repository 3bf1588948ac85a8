/*
 * Dagger members injector that fills the activity's three package-private fields from providers.
 * Calling injectMembers pulls one value from each provider, in the order backend access, help
 * center, then analytics, and writes it straight into the field. The static inject methods do the
 * same writes one field at a time, without an injector instance.
 */
package de.selbevia.broccoli.permissions;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.HelpCenter;
import de.selbevia.broccoli.net.BackendAccess;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseImplPermissionErrorActivity_MembersInjector implements MembersInjector<BaseImplPermissionErrorActivity> {
  private final Provider<BackendAccess> backendAccessProvider;

  private final Provider<HelpCenter> helpCenterProvider;

  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  public BaseImplPermissionErrorActivity_MembersInjector(
      Provider<BackendAccess> backendAccessProvider, Provider<HelpCenter> helpCenterProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.backendAccessProvider = backendAccessProvider;
    this.helpCenterProvider = helpCenterProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  /**
   * Wraps the providers only; no provider is queried until injectMembers runs.
   */
  public static MembersInjector<BaseImplPermissionErrorActivity> create(
      Provider<BackendAccess> backendAccessProvider, Provider<HelpCenter> helpCenterProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new BaseImplPermissionErrorActivity_MembersInjector(backendAccessProvider, helpCenterProvider, broccoliAnalyticsProvider);
  }

  @Override
  public void injectMembers(BaseImplPermissionErrorActivity instance) {
    // Each provider's get() is called on every injection, so whether the instance is shared
    // depends on that provider's scope.
    injectBackendAccess(instance, backendAccessProvider.get());
    injectHelpCenter(instance, helpCenterProvider.get());
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
  }

  public static void injectBackendAccess(BaseImplPermissionErrorActivity instance,
      BackendAccess backendAccess) {
    // A direct field write, which works only because the field is package-private in the same
    // package.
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
