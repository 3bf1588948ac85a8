/*
 * Connects ApplicationModule.provideBroccoliAnalytics to the Factory interface. On each get() the
 * Application is fetched from the provider and passed to the module method, which constructs a new
 * BroccoliAnalytics. Several other providers, such as the help center, permission client and
 * download helper, take this analytics type as input.
 */
package de.selbevia.broccoli.dagger;

import android.app.Application;

import de.selbevia.broccoli.BroccoliAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBroccoliAnalyticsFactory implements Factory<BroccoliAnalytics> {
    /**
     * Kept as a provider so the Application is read at each get() instead of being captured once.
     */
    private final Provider<Application> applicationProvider;

    public ApplicationModule_ProvideBroccoliAnalyticsFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationModule_ProvideBroccoliAnalyticsFactory create(Provider<Application> applicationProvider) {
        return new ApplicationModule_ProvideBroccoliAnalyticsFactory(applicationProvider);
    }

    /**
     * Static path for callers that already hold the Application. The result goes through Preconditions.checkNotNullFromProvides
     * before the cast.
     */
    public static BroccoliAnalytics provideBroccoliAnalytics(Application application) {
        return (BroccoliAnalytics) Preconditions.checkNotNullFromProvides(ApplicationModule.provideBroccoliAnalytics(application));
    }

    @Override
    public BroccoliAnalytics get() {
        // Every invocation creates a distinct analytics object; the factory itself adds no
        // sharing.
        return provideBroccoliAnalytics(applicationProvider.get());
    }
}
