/*
 * Fills the three injected fields of an AppRatingDialog (the stats repository, the remote config
 * provider and analytics) from providers held since construction. injectMembers pulls one instance
 * from each provider per call and assigns it through a static setter, in the order repository,
 * config, analytics. The static setters can also be used on their own with ready objects. They
 * write the fields directly, which works because those fields have package access and this class
 * shares their package.
 */
package de.selbevia.broccoli.userstats;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.config.remote.RemoteConfigProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppRatingDialog_MembersInjector implements MembersInjector<AppRatingDialog> {
  private final Provider<UserAppStatsRepository> userAppStatsRepositoryProvider;

  private final Provider<RemoteConfigProvider> remoteConfigProvider;

  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  public AppRatingDialog_MembersInjector(
      Provider<UserAppStatsRepository> userAppStatsRepositoryProvider,
      Provider<RemoteConfigProvider> remoteConfigProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.userAppStatsRepositoryProvider = userAppStatsRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  public static MembersInjector<AppRatingDialog> create(
      Provider<UserAppStatsRepository> userAppStatsRepositoryProvider,
      Provider<RemoteConfigProvider> remoteConfigProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new AppRatingDialog_MembersInjector(userAppStatsRepositoryProvider, remoteConfigProvider, broccoliAnalyticsProvider);
  }

  @Override
  public void injectMembers(AppRatingDialog instance) {
    // get is called on every injection, so whether the dialog receives a shared or a fresh
    // instance depends on each provider's binding.
    injectUserAppStatsRepository(instance, userAppStatsRepositoryProvider.get());
    injectRemoteConfigProvider(instance, remoteConfigProvider.get());
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
  }

  public static void injectUserAppStatsRepository(AppRatingDialog instance,
      UserAppStatsRepository userAppStatsRepository) {
    instance.userAppStatsRepository = userAppStatsRepository;
  }

  public static void injectRemoteConfigProvider(AppRatingDialog instance,
      RemoteConfigProvider remoteConfigProvider) {
    instance.remoteConfigProvider = remoteConfigProvider;
  }

  public static void injectBroccoliAnalytics(AppRatingDialog instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }
}
