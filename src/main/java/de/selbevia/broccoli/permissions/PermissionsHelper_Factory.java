package de.selbevia.broccoli.permissions;

import de.selbevia.permission.PermissionChecks;

import g.c.b;

public final class PermissionsHelper_Factory implements b<PermissionsHelper> {
  private final i.a.a<PermissionChecks> permissionChecksProvider;

  public PermissionsHelper_Factory(i.a.a<PermissionChecks> permissionChecksProvider) {
    this.permissionChecksProvider = permissionChecksProvider;
  }

  /**
   * A new PermissionsHelper is created on every get(); nothing is cached here.
   */
  @Override
  public PermissionsHelper get() {
    return newInstance(permissionChecksProvider.get());
  }

  public static PermissionsHelper_Factory create(
      i.a.a<PermissionChecks> permissionChecksProvider) {
    return new PermissionsHelper_Factory(permissionChecksProvider);
  }

  /**
   * Static so callers can build the helper without a provider.
   */
  public static PermissionsHelper newInstance(PermissionChecks permissionChecks) {
    return new PermissionsHelper(permissionChecks);
  }
}
