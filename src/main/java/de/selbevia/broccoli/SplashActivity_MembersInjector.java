package de.selbevia.broccoli;

import de.selbevia.broccoli.net.BackendAccess;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the backendAccess and broccoliAnalytics fields of a SplashActivity.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<BackendAccess> backendAccessProvider;

  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  public SplashActivity_MembersInjector(Provider<BackendAccess> backendAccessProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.backendAccessProvider = backendAccessProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<BackendAccess> backendAccessProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new SplashActivity_MembersInjector(backendAccessProvider, broccoliAnalyticsProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectBackendAccess(instance, backendAccessProvider.get());
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
  }

  public static void injectBackendAccess(SplashActivity instance, BackendAccess backendAccess) {
    instance.backendAccess = backendAccess;
  }

  public static void injectBroccoliAnalytics(SplashActivity instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }
}
