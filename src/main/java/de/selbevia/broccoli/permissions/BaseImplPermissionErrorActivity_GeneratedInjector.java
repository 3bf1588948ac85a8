/*
 * Hilt component contract that injects this activity's dependencies.
 */
package de.selbevia.broccoli.permissions;

public interface BaseImplPermissionErrorActivity_GeneratedInjector {
  void injectBaseImplPermissionErrorActivity(BaseImplPermissionErrorActivity baseImplPermissionErrorActivity);
}
