/*
 * Sets SessionBottomSheet's broccoliApplication field from a BroccoliAnalytics provider.
 * injectMembers calls get once per injection and assigns the result through the static
 * injectBroccoliApplication, which also works without an injector instance.
 */
package de.selbevia.broccoli.session;

import de.selbevia.broccoli.BroccoliAnalytics;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SessionBottomSheet_MembersInjector implements MembersInjector<SessionBottomSheet> {
  private final Provider<BroccoliAnalytics> broccoliApplicationProvider;

  public SessionBottomSheet_MembersInjector(
      Provider<BroccoliAnalytics> broccoliApplicationProvider) {
    this.broccoliApplicationProvider = broccoliApplicationProvider;
  }

  public static MembersInjector<SessionBottomSheet> create(
      Provider<BroccoliAnalytics> broccoliApplicationProvider) {
    return new SessionBottomSheet_MembersInjector(broccoliApplicationProvider);
  }

  public void injectMembers(SessionBottomSheet instance) {
    injectBroccoliApplication(instance, broccoliApplicationProvider.get());
  }

  public static void injectBroccoliApplication(SessionBottomSheet instance,
      BroccoliAnalytics broccoliApplication) {
    // Direct field write, so the field has to stay non-private for this same-package class.
    instance.broccoliApplication = broccoliApplication;
  }
}
