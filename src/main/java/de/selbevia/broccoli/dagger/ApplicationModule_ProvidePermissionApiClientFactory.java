/*
 * Adapts ApplicationModule.providePermissionApiClient to the Factory interface. Three providers
 * are stored, and each get() reads the Application, the network API and analytics in that order,
 * then passes them to the module method. A new PermissionApiClientImpl results each time. That
 * client is the input the permission-checker factory consumes.
 */
package de.selbevia.broccoli.dagger;

import android.app.Application;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.net.AmbossAPI;
import de.selbevia.permission.PermissionApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePermissionApiClientFactory implements Factory<PermissionApiClient> {
    /**
     * All three dependencies are held as providers and resolved per get(), not at construction.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<AmbossAPI> ambossAPIProvider;
    private final Provider<BroccoliAnalytics> analyticsProvider;

    public ApplicationModule_ProvidePermissionApiClientFactory(Provider<Application> applicationProvider, Provider<AmbossAPI> ambossAPIProvider, Provider<BroccoliAnalytics> analyticsProvider) {
        this.applicationProvider = applicationProvider;
        this.ambossAPIProvider = ambossAPIProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ApplicationModule_ProvidePermissionApiClientFactory create(Provider<Application> applicationProvider, Provider<AmbossAPI> ambossAPIProvider, Provider<BroccoliAnalytics> analyticsProvider) {
        return new ApplicationModule_ProvidePermissionApiClientFactory(applicationProvider, ambossAPIProvider, analyticsProvider);
    }

    public static PermissionApiClient providePermissionApiClient(Application application, AmbossAPI ambossAPI, BroccoliAnalytics analytics) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a missing client fails at injection.
        return (PermissionApiClient) Preconditions.checkNotNullFromProvides(ApplicationModule.providePermissionApiClient(application, ambossAPI, analytics));
    }

    @Override
    public PermissionApiClient get() {
        // Argument order follows the module signature: Application, API, then analytics.
        return providePermissionApiClient(applicationProvider.get(), ambossAPIProvider.get(), analyticsProvider.get());
    }
}
