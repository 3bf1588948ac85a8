/*
 * Fills the broccoliAnalytics field of an ErrorDialog; each injectMembers call asks the provider
 * anew, so the dialog gets whatever instance the provider returns then.
 */
package de.selbevia.broccoli;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the broccoliAnalytics field of an ErrorDialog.
 */
public final class ErrorDialog_MembersInjector implements MembersInjector<ErrorDialog> {
  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  public ErrorDialog_MembersInjector(Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  public static MembersInjector<ErrorDialog> create(
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new ErrorDialog_MembersInjector(broccoliAnalyticsProvider);
  }

  @Override
  public void injectMembers(ErrorDialog instance) {
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
  }

  /**
   * Static so a value can be set without a provider; the direct assignment needs the field to stay
   * package-private.
   */
  public static void injectBroccoliAnalytics(ErrorDialog instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }
}
