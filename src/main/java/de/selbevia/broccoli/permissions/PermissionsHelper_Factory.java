/*
 * Dagger factory that builds a PermissionsHelper from a provided PermissionChecks. Every get()
 * call creates a new helper.
 */
package de.selbevia.broccoli.permissions;

import de.selbevia.permission.PermissionChecks;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionsHelper_Factory implements Factory<PermissionsHelper> {
  private final Provider<PermissionChecks> permissionChecksProvider;

  public PermissionsHelper_Factory(Provider<PermissionChecks> permissionChecksProvider) {
    this.permissionChecksProvider = permissionChecksProvider;
  }

  @Override
  public PermissionsHelper get() {
    return newInstance(permissionChecksProvider.get());
  }

  public static PermissionsHelper_Factory create(
      Provider<PermissionChecks> permissionChecksProvider) {
    return new PermissionsHelper_Factory(permissionChecksProvider);
  }

  /**
   * Builds a helper directly from a PermissionChecks, without going through a provider.
   */
  public static PermissionsHelper newInstance(PermissionChecks permissionChecks) {
    return new PermissionsHelper(permissionChecks);
  }
}
