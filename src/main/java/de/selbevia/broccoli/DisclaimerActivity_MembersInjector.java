/*
 * Fills DisclaimerActivity's analytics field. injectMembers asks the provider for a value on each
 * call and passes it to the static injectBroccoliAnalytics, which writes the package-private field
 * directly.
 */
package de.selbevia.broccoli;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DisclaimerActivity_MembersInjector implements MembersInjector<DisclaimerActivity> {
  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  public DisclaimerActivity_MembersInjector(Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  public static MembersInjector<DisclaimerActivity> create(
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new DisclaimerActivity_MembersInjector(broccoliAnalyticsProvider);
  }

  @Override
  public void injectMembers(DisclaimerActivity instance) {
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
  }

  /**
   * Can also be called on its own to set the field from an existing instance, without going
   * through the provider.
   */
  public static void injectBroccoliAnalytics(DisclaimerActivity instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }
}
