/*
 * Adapts ActivityModule.provideCollectionDownloadHelper to Dagger's Factory interface. Four
 * providers are stored at construction, and each get() pulls one value from every provider and
 * passes them to the module method. Nothing is cached, so every get() builds a new helper. A
 * static method offers the same construction path to callers that already hold the four objects.
 */
package de.selbevia.broccoli.dagger;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.collections.ICollectionDownloadHelper;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.permissions.IPermissionsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideCollectionDownloadHelperFactory implements Factory<ICollectionDownloadHelper> {
    /**
     * Providers are stored instead of their values, so each dependency is resolved at every get()
     * rather than once when the factory is built.
     */
    private final Provider<BackendAccess> backendAccessProvider;
    private final Provider<IDatabaseHelper> databaseHelperProvider;
    private final Provider<IPermissionsHelper> permissionsHelperProvider;
    private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

    public ActivityModule_ProvideCollectionDownloadHelperFactory(Provider<BackendAccess> backendAccessProvider, Provider<IDatabaseHelper> databaseHelperProvider, Provider<IPermissionsHelper> permissionsHelperProvider, Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
        this.backendAccessProvider = backendAccessProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.permissionsHelperProvider = permissionsHelperProvider;
        this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
    }

    /**
     * Static counterpart to the constructor; it wires the same four providers in the same order.
     */
    public static ActivityModule_ProvideCollectionDownloadHelperFactory create(Provider<BackendAccess> backendAccessProvider, Provider<IDatabaseHelper> databaseHelperProvider, Provider<IPermissionsHelper> permissionsHelperProvider, Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
        return new ActivityModule_ProvideCollectionDownloadHelperFactory(backendAccessProvider, databaseHelperProvider, permissionsHelperProvider, broccoliAnalyticsProvider);
    }

    /**
     * Lets callers that already hold the dependencies skip the providers. The result passes
     * through Preconditions.checkNotNullFromProvides before the cast.
     */
    public static ICollectionDownloadHelper provideCollectionDownloadHelper(BackendAccess backendAccess, IDatabaseHelper iDatabaseHelper, IPermissionsHelper permissionsHelper, BroccoliAnalytics analytics) {
        // A null result from the module method makes checkNotNullFromProvides throw a
        // NullPointerException here, so a missing helper surfaces at injection time instead of
        // later.
        return (ICollectionDownloadHelper) Preconditions.checkNotNullFromProvides(ActivityModule.provideCollectionDownloadHelper(backendAccess, iDatabaseHelper, permissionsHelper, analytics));
    }

    @Override
    public ICollectionDownloadHelper get() {
        // Arguments must stay in the module method's parameter order (backend, database,
        // permissions, analytics); swapping two same-shaped providers would not always fail to
        // compile.
        return provideCollectionDownloadHelper(backendAccessProvider.get(), databaseHelperProvider.get(), permissionsHelperProvider.get(), broccoliAnalyticsProvider.get());
    }
}
