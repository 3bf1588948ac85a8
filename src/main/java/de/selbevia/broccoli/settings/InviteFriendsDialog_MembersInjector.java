/*
 * Dagger members injector that fills the broccoliAnalytics field of an InviteFriendsDialog from a
 * Provider. injectMembers asks the provider for a value on each call and writes it through the
 * static injectBroccoliAnalytics, which can also be called directly with a ready instance.
 */
package de.selbevia.broccoli.settings;

import de.selbevia.broccoli.BroccoliAnalytics;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InviteFriendsDialog_MembersInjector implements MembersInjector<InviteFriendsDialog> {
    private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

    public InviteFriendsDialog_MembersInjector(Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
        this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
    }

    public static MembersInjector<InviteFriendsDialog> create(Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
        return new InviteFriendsDialog_MembersInjector(broccoliAnalyticsProvider);
    }

    /**
     * Writes the package-private field directly, so this class has to stay in the dialog's
     * package.
     */
    public static void injectBroccoliAnalytics(InviteFriendsDialog instance, BroccoliAnalytics broccoliAnalytics) {
        instance.broccoliAnalytics = broccoliAnalytics;
    }

    @Override
    public void injectMembers(InviteFriendsDialog instance) {
        injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
    }
}
