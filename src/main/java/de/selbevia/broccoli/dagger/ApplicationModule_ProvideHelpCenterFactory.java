/*
 * Adapts ApplicationModule.provideHelpCenter to the Factory interface. The analytics provider is
 * queried on each get(), and its object is passed to the module method, which constructs a new
 * HelpCenter. The analytics object therefore comes from whatever the analytics provider supplies
 * at that moment.
 */
package de.selbevia.broccoli.dagger;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.HelpCenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideHelpCenterFactory implements Factory<HelpCenter> {
    /**
     * Provider rather than value, so analytics is resolved when a HelpCenter is requested, not
     * when the factory is created.
     */
    private final Provider<BroccoliAnalytics> analyticsProvider;

    public ApplicationModule_ProvideHelpCenterFactory(Provider<BroccoliAnalytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static ApplicationModule_ProvideHelpCenterFactory create(Provider<BroccoliAnalytics> analyticsProvider) {
        return new ApplicationModule_ProvideHelpCenterFactory(analyticsProvider);
    }

    /**
     * Static path for callers that already hold an analytics object. The result goes through Preconditions.checkNotNullFromProvides
     * before the cast.
     */
    public static HelpCenter provideHelpCenter(BroccoliAnalytics analytics) {
        return (HelpCenter) Preconditions.checkNotNullFromProvides(ApplicationModule.provideHelpCenter(analytics));
    }

    @Override
    public HelpCenter get() {
        // A new HelpCenter per call; whether the analytics object inside is shared depends on the
        // supplying provider.
        return provideHelpCenter(analyticsProvider.get());
    }
}
