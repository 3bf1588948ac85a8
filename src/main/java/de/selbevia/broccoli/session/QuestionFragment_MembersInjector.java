/*
 * Supplies a QuestionFragment with its analytics object, question helper and permissions helper
 * for Dagger. create wraps three providers. injectMembers takes one value from each per call, in
 * the order analytics, helper, permissions, and passes it to a static setter that assigns the
 * field directly.
 */
package de.selbevia.broccoli.session;

import dagger.MembersInjector;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.permissions.IPermissionsHelper;

import javax.inject.Provider;

public final class QuestionFragment_MembersInjector implements MembersInjector<QuestionFragment> {
  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  private final Provider<IQuestionHelper> helperProvider;

  private final Provider<IPermissionsHelper> permissionsManagerProvider;

  public QuestionFragment_MembersInjector(Provider<BroccoliAnalytics> broccoliAnalyticsProvider,
      Provider<IQuestionHelper> helperProvider,
      Provider<IPermissionsHelper> permissionsManagerProvider) {
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
    this.helperProvider = helperProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  public static MembersInjector<QuestionFragment> create(
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider,
      Provider<IQuestionHelper> helperProvider,
      Provider<IPermissionsHelper> permissionsManagerProvider) {
    return new QuestionFragment_MembersInjector(broccoliAnalyticsProvider, helperProvider, permissionsManagerProvider);
  }

  @Override
  public void injectMembers(QuestionFragment instance) {
    // Each call draws fresh values from the providers, so injecting the same fragment twice may
    // overwrite its fields with different instances, depending on how each provider is scoped.
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
    injectHelper(instance, helperProvider.get());
    injectPermissionsManager(instance, permissionsManagerProvider.get());
  }

  public static void injectBroccoliAnalytics(QuestionFragment instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }

  public static void injectHelper(QuestionFragment instance, IQuestionHelper helper) {
    instance.helper = helper;
  }

  public static void injectPermissionsManager(QuestionFragment instance,
      IPermissionsHelper permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }
}
