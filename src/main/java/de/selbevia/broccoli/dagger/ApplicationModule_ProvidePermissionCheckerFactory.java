/*
 * Adapts ApplicationModule.providePermissionChecker to the Factory interface. Each get() fetches
 * the Application and a PermissionApiClient from their providers and passes both to the module
 * method. That method calls AmbossDatabase.create and builds a new NetworkUtils on every call, so
 * each get() assembles a separate checker.
 */
package de.selbevia.broccoli.dagger;

import android.app.Application;

import de.selbevia.permission.PermissionApiClient;
import de.selbevia.permission.PermissionChecks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePermissionCheckerFactory implements Factory<PermissionChecks> {
    /**
     * Both inputs are providers, so the API client is built only when a checker is actually
     * requested.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<PermissionApiClient> apiClientProvider;

    public ApplicationModule_ProvidePermissionCheckerFactory(Provider<Application> applicationProvider, Provider<PermissionApiClient> apiClientProvider) {
        this.applicationProvider = applicationProvider;
        this.apiClientProvider = apiClientProvider;
    }

    public static ApplicationModule_ProvidePermissionCheckerFactory create(Provider<Application> applicationProvider, Provider<PermissionApiClient> apiClientProvider) {
        return new ApplicationModule_ProvidePermissionCheckerFactory(applicationProvider, apiClientProvider);
    }

    /**
     * Static path for callers that already hold both dependencies. The result goes through Preconditions.checkNotNullFromProvides
     * before the cast.
     */
    public static PermissionChecks providePermissionChecker(Application application, PermissionApiClient apiClient) {
        return (PermissionChecks) Preconditions.checkNotNullFromProvides(ApplicationModule.providePermissionChecker(application, apiClient));
    }

    @Override
    public PermissionChecks get() {
        // The Application is fetched before the API client, matching the module method's parameter
        // order.
        return providePermissionChecker(applicationProvider.get(), apiClientProvider.get());
    }
}
