/*
 * Declares the one method through which a SettingsFragment gets its injected dependencies.
 */
package de.selbevia.broccoli.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
