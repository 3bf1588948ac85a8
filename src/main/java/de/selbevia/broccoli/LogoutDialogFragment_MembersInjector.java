/*
 * Injects the analytics object into a LogoutDialogFragment: create wraps the provider, and
 * injectMembers reads one value from it per call and passes it to the static setter.
 */
package de.selbevia.broccoli;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the broccoliAnalytics field of a LogoutDialogFragment.
 */
public final class LogoutDialogFragment_MembersInjector implements MembersInjector<LogoutDialogFragment> {
  /**
   * Read only when a fragment is injected, not when this injector is built.
   */
  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  public LogoutDialogFragment_MembersInjector(Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  public static MembersInjector<LogoutDialogFragment> create(
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new LogoutDialogFragment_MembersInjector(broccoliAnalyticsProvider);
  }

  @Override
  public void injectMembers(LogoutDialogFragment instance) {
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
  }

  /**
   * Writes the field directly, which compiles only while LogoutDialogFragment keeps it
   * package-private in this package.
   */
  public static void injectBroccoliAnalytics(LogoutDialogFragment instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }
}
