/*
 * Adapts ApplicationModule.provideAppStatRepository to the Factory interface. The Application is
 * pulled from its provider on every get() and handed to the module method, which builds a new
 * UserAppStatsRepositoryImpl per call. The repository feeds provideUserStatsHelper elsewhere in
 * the graph.
 */
package de.selbevia.broccoli.dagger;

import android.app.Application;

import de.selbevia.broccoli.userstats.UserAppStatsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppStatRepositoryFactory implements Factory<UserAppStatsRepository> {
    /**
     * Resolving the Application lazily through this provider keeps factory construction free of
     * lookups.
     */
    private final Provider<Application> applicationProvider;

    public ApplicationModule_ProvideAppStatRepositoryFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationModule_ProvideAppStatRepositoryFactory create(Provider<Application> applicationProvider) {
        return new ApplicationModule_ProvideAppStatRepositoryFactory(applicationProvider);
    }

    /**
     * Static path for callers that already hold the Application. The result goes through Preconditions.checkNotNullFromProvides
     * before the cast.
     */
    public static UserAppStatsRepository provideAppStatRepository(Application application) {
        return (UserAppStatsRepository) Preconditions.checkNotNullFromProvides(ApplicationModule.provideAppStatRepository(application));
    }

    @Override
    public UserAppStatsRepository get() {
        // Each call yields a separate repository instance, so any state it holds is not shared
        // between results of this method.
        return provideAppStatRepository(applicationProvider.get());
    }
}
