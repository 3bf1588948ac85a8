/*
 * Wraps ApplicationModule.provideApiHelper in a Factory. The Application provider is queried on
 * each get(), and its result goes to the module method. Each call therefore produces a new
 * ApiHelper unless the surrounding graph caches it.
 */
package de.selbevia.broccoli.dagger;

import android.app.Application;

import de.selbevia.broccoli.net.util.IApiHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideApiHelperFactory implements Factory<IApiHelper> {
    /**
     * Stored as a provider so the Application is looked up at each get(), not when the factory is
     * constructed.
     */
    private final Provider<Application> applicationProvider;

    public ApplicationModule_ProvideApiHelperFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationModule_ProvideApiHelperFactory create(Provider<Application> applicationProvider) {
        return new ApplicationModule_ProvideApiHelperFactory(applicationProvider);
    }

    /**
     * Static path for callers that already hold the Application. The result goes through Preconditions.checkNotNullFromProvides
     * before the cast.
     */
    public static IApiHelper provideApiHelper(Application application) {
        return (IApiHelper) Preconditions.checkNotNullFromProvides(ApplicationModule.provideApiHelper(application));
    }

    @Override
    public IApiHelper get() {
        // No caching here: two calls give two ApiHelper objects.
        return provideApiHelper(applicationProvider.get());
    }
}
