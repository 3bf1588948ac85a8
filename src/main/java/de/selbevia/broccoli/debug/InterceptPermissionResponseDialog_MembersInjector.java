package de.selbevia.broccoli.debug;

import de.selbevia.broccoli.BroccoliConfig;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.permissions.IPermissionsHelper;

import g.a;

/**
 * Sets the dialog's three package-visible fields. Those fields must stay non-private for the
 * static inject methods to assign them.
 */
public final class InterceptPermissionResponseDialog_MembersInjector implements a<InterceptPermissionResponseDialog> {
    private final i.a.a<BackendAccess> backendAccessProvider;
    private final i.a.a<BroccoliConfig> configProvider;
    private final i.a.a<IPermissionsHelper> permissionsHelperProvider;

    /**
     * Parameter order is config, permissions helper, backend access, which differs from the field
     * order. Callers of create must pass providers in this order.
     */
    public InterceptPermissionResponseDialog_MembersInjector(i.a.a<BroccoliConfig> provider, i.a.a<IPermissionsHelper> provider2, i.a.a<BackendAccess> provider3) {
        this.configProvider = provider;
        this.permissionsHelperProvider = provider2;
        this.backendAccessProvider = provider3;
    }

    public static a<InterceptPermissionResponseDialog> create(i.a.a<BroccoliConfig> provider, i.a.a<IPermissionsHelper> provider2, i.a.a<BackendAccess> provider3) {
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
     * Every field is set here. The dialog must be injected before onCreateView, which reads config
     * right away.
     */
    public void injectMembers(InterceptPermissionResponseDialog interceptPermissionResponseDialog) {
        injectConfig(interceptPermissionResponseDialog, this.configProvider.get());
        injectPermissionsHelper(interceptPermissionResponseDialog, this.permissionsHelperProvider.get());
        injectBackendAccess(interceptPermissionResponseDialog, this.backendAccessProvider.get());
    }
}
