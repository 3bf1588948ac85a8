/*
 * Fills the three dependency fields of an InterceptPermissionResponseDialog from Providers.
 * injectMembers fetches one instance from each provider per call. It assigns each instance through
 * a static helper that writes the dialog's package-visible field directly, and those helpers can
 * also be called alone with instances obtained elsewhere.
 */
package de.selbevia.broccoli.debug;

import de.selbevia.broccoli.BroccoliConfig;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.permissions.IPermissionsHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InterceptPermissionResponseDialog_MembersInjector implements MembersInjector<InterceptPermissionResponseDialog> {
    private final Provider<BackendAccess> backendAccessProvider;
    private final Provider<BroccoliConfig> configProvider;
    private final Provider<IPermissionsHelper> permissionsHelperProvider;

    /**
     * Parameter order is config, permissionsHelper, backendAccess, which differs from the field
     * order; callers of create must pass providers in this same order.
     */
    public InterceptPermissionResponseDialog_MembersInjector(Provider<BroccoliConfig> provider, Provider<IPermissionsHelper> provider2, Provider<BackendAccess> provider3) {
        this.configProvider = provider;
        this.permissionsHelperProvider = provider2;
        this.backendAccessProvider = provider3;
    }

    public static MembersInjector<InterceptPermissionResponseDialog> create(Provider<BroccoliConfig> provider, Provider<IPermissionsHelper> provider2, Provider<BackendAccess> provider3) {
        return new InterceptPermissionResponseDialog_MembersInjector(provider, provider2, provider3);
    }

    public static void injectBackendAccess(InterceptPermissionResponseDialog interceptPermissionResponseDialog, BackendAccess backendAccess) {
        interceptPermissionResponseDialog.backendAccess = backendAccess;
    }

    public static void injectConfig(InterceptPermissionResponseDialog interceptPermissionResponseDialog, BroccoliConfig broccoliConfig) {
        interceptPermissionResponseDialog.config = broccoliConfig;
    }

    public static void injectPermissionsHelper(InterceptPermissionResponseDialog interceptPermissionResponseDialog, IPermissionsHelper iPermissionsHelper) {
        interceptPermissionResponseDialog.permissionsHelper = iPermissionsHelper;
    }

    /**
     * Each call asks every provider again, so whether the dialog gets shared or new instances
     * depends on how the providers are scoped. Assignment order is config, then permissionsHelper,
     * then backendAccess.
     */
    public void injectMembers(InterceptPermissionResponseDialog interceptPermissionResponseDialog) {
        injectConfig(interceptPermissionResponseDialog, this.configProvider.get());
        injectPermissionsHelper(interceptPermissionResponseDialog, this.permissionsHelperProvider.get());
        injectBackendAccess(interceptPermissionResponseDialog, this.backendAccessProvider.get());
    }
}
