/*
 * Wraps ApplicationModule.providePermissionsHelper in a Factory. Each get() fetches
 * PermissionChecks from its provider and passes it to the module method, which wraps it in a new
 * PermissionsHelper. Requesting this helper therefore triggers the checker and API-client
 * factories underneath. The static method lets a caller that already has PermissionChecks skip
 * that chain.
 */
package de.selbevia.broccoli.dagger;

import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.permission.PermissionChecks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePermissionsHelperFactory implements Factory<IPermissionsHelper> {
    /**
     * Provider to the checker; resolving it cascades into the API-client and Application
     * providers.
     */
    private final Provider<PermissionChecks> permissionChecksProvider;

    public ApplicationModule_ProvidePermissionsHelperFactory(Provider<PermissionChecks> permissionChecksProvider) {
        this.permissionChecksProvider = permissionChecksProvider;
    }

    public static ApplicationModule_ProvidePermissionsHelperFactory create(Provider<PermissionChecks> permissionChecksProvider) {
        return new ApplicationModule_ProvidePermissionsHelperFactory(permissionChecksProvider);
    }

    /**
     * Static path for callers that already hold PermissionChecks. The result goes through Preconditions.checkNotNullFromProvides
     * before the cast.
     */
    public static IPermissionsHelper providePermissionsHelper(PermissionChecks permissionChecks) {
        return (IPermissionsHelper) Preconditions.checkNotNullFromProvides(ApplicationModule.providePermissionsHelper(permissionChecks));
    }

    @Override
    public IPermissionsHelper get() {
        // One PermissionsHelper per call; whether the checker inside is reused depends on the
        // supplying provider.
        return providePermissionsHelper(permissionChecksProvider.get());
    }
}
