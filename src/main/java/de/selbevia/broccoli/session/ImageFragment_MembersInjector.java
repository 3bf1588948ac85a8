/*
 * Fills an ImageFragment's single injected field. injectMembers asks the provider for a value on
 * each call and hands it to the static helper, which assigns the public broccoliAnalytics field
 * directly. create and the constructor only keep the provider, so nothing is resolved until
 * injection runs.
 */
package de.selbevia.broccoli.session;

import de.selbevia.broccoli.BroccoliAnalytics;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ImageFragment_MembersInjector implements MembersInjector<ImageFragment> {
  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  public ImageFragment_MembersInjector(Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  public static MembersInjector<ImageFragment> create(
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new ImageFragment_MembersInjector(broccoliAnalyticsProvider);
  }

  @Override
  public void injectMembers(ImageFragment instance) {
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
  }

  public static void injectBroccoliAnalytics(ImageFragment instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }
}
