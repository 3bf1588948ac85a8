/*
 * Adapts ApplicationModule.provideProductionDatabaseHelper to the Factory interface. Each get()
 * fetches the Application and the API helper from their providers. The module method then takes
 * the ContentResolver from that Application and builds a new ProdDatabaseHelper. This helper is
 * among the inputs the collection download helper factory needs.
 */
package de.selbevia.broccoli.dagger;

import android.app.Application;

import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.net.util.IApiHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideProductionDatabaseHelperFactory implements Factory<IDatabaseHelper> {
    /**
     * Both providers are resolved at each get(), so the factory can be built before the
     * Application or API helper exist.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<IApiHelper> apiHelperProvider;

    public ApplicationModule_ProvideProductionDatabaseHelperFactory(Provider<Application> applicationProvider, Provider<IApiHelper> apiHelperProvider) {
        this.applicationProvider = applicationProvider;
        this.apiHelperProvider = apiHelperProvider;
    }

    public static ApplicationModule_ProvideProductionDatabaseHelperFactory create(Provider<Application> applicationProvider, Provider<IApiHelper> apiHelperProvider) {
        return new ApplicationModule_ProvideProductionDatabaseHelperFactory(applicationProvider, apiHelperProvider);
    }

    public static IDatabaseHelper provideProductionDatabaseHelper(Application application, IApiHelper apiHelper) {
        // A null from the module method makes checkNotNullFromProvides throw a
        // NullPointerException before the cast.
        return (IDatabaseHelper) Preconditions.checkNotNullFromProvides(ApplicationModule.provideProductionDatabaseHelper(application, apiHelper));
    }

    @Override
    public IDatabaseHelper get() {
        // Application first, then the API helper, matching the module method's parameter order.
        return provideProductionDatabaseHelper(applicationProvider.get(), apiHelperProvider.get());
    }
}
