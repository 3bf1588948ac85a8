package de.selbevia.broccoli.dagger;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.HelpCenter;

import dagger.internal.Factory;
import g.c.d_2;

import javax.inject.Provider;

/**
 * The analytics dependency is resolved on each get(). Every call yields a new HelpCenter.
 */
public final class ApplicationModule_ProvideHelpCenterFactory implements Factory<HelpCenter> {
    private final Provider<BroccoliAnalytics> analyticsProvider;

    public ApplicationModule_ProvideHelpCenterFactory(Provider<BroccoliAnalytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static ApplicationModule_ProvideHelpCenterFactory create(Provider<BroccoliAnalytics> analyticsProvider) {
        return new ApplicationModule_ProvideHelpCenterFactory(analyticsProvider);
    }

    /**
     * Static path for callers that already hold an analytics object. The result goes through d_2.d
     * before the cast.
     */
    public static HelpCenter provideHelpCenter(BroccoliAnalytics analytics) {
        return (HelpCenter) d_2.d(ApplicationModule.provideHelpCenter(analytics));
    }

    @Override
    public HelpCenter get() {
        return provideHelpCenter(analyticsProvider.get());
    }
}
