/*
 * Supplies ApplicationModule.provideNetworkState through the Factory interface. Each get() takes
 * the Application from its provider and passes it to the module method, which returns a lambda.
 * That lambda checks connectivity every time it is invoked, so the returned NetworkStateProvider
 * reports the current state rather than the state at injection.
 */
package de.selbevia.broccoli.dagger;

import android.app.Application;

import de.selbevia.broccoli.utils.NetworkStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNetworkStateFactory implements Factory<NetworkStateProvider> {
    /**
     * Queried on each get(), so the factory holds no Application of its own.
     */
    private final Provider<Application> applicationProvider;

    public ApplicationModule_ProvideNetworkStateFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationModule_ProvideNetworkStateFactory create(Provider<Application> applicationProvider) {
        return new ApplicationModule_ProvideNetworkStateFactory(applicationProvider);
    }

    /**
     * Static path for callers that already hold the Application. The result goes through Preconditions.checkNotNullFromProvides
     * before the cast.
     */
    public static NetworkStateProvider provideNetworkState(Application application) {
        return (NetworkStateProvider) Preconditions.checkNotNullFromProvides(ApplicationModule.provideNetworkState(application));
    }

    @Override
    public NetworkStateProvider get() {
        // The result is a new lambda object per call, but all of them behave alike.
        return provideNetworkState(applicationProvider.get());
    }
}
