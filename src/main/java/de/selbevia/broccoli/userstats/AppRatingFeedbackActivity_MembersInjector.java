/*
 * Fills the help center, analytics and stats repository fields of an AppRatingFeedbackActivity
 * from providers given at construction. injectMembers takes one instance from each provider per
 * call, in that order, and assigns it through a static setter that writes the package-access field
 * directly; the setters can also be used alone with ready objects. The activity's methods read
 * these fields, so injectMembers has to run before those methods use them.
 */
package de.selbevia.broccoli.userstats;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.HelpCenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppRatingFeedbackActivity_MembersInjector implements MembersInjector<AppRatingFeedbackActivity> {
  private final Provider<HelpCenter> helpCenterProvider;

  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  private final Provider<UserAppStatsRepository> userAppStatsRepositoryProvider;

  public AppRatingFeedbackActivity_MembersInjector(Provider<HelpCenter> helpCenterProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider,
      Provider<UserAppStatsRepository> userAppStatsRepositoryProvider) {
    this.helpCenterProvider = helpCenterProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
    this.userAppStatsRepositoryProvider = userAppStatsRepositoryProvider;
  }

  public static MembersInjector<AppRatingFeedbackActivity> create(
      Provider<HelpCenter> helpCenterProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider,
      Provider<UserAppStatsRepository> userAppStatsRepositoryProvider) {
    return new AppRatingFeedbackActivity_MembersInjector(helpCenterProvider, broccoliAnalyticsProvider, userAppStatsRepositoryProvider);
  }

  @Override
  public void injectMembers(AppRatingFeedbackActivity instance) {
    // Calling get per injection means each activity receives whatever the binding behind the
    // provider hands out at that moment.
    injectHelpCenter(instance, helpCenterProvider.get());
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
    injectUserAppStatsRepository(instance, userAppStatsRepositoryProvider.get());
  }

  public static void injectHelpCenter(AppRatingFeedbackActivity instance, HelpCenter helpCenter) {
    instance.helpCenter = helpCenter;
  }

  public static void injectBroccoliAnalytics(AppRatingFeedbackActivity instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }

  public static void injectUserAppStatsRepository(AppRatingFeedbackActivity instance,
      UserAppStatsRepository userAppStatsRepository) {
    instance.userAppStatsRepository = userAppStatsRepository;
  }
}
