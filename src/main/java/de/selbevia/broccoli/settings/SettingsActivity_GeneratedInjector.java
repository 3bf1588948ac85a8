/*
 * Declares the hook through which a SettingsActivity receives its injected fields.
 */
package de.selbevia.broccoli.settings;

public interface SettingsActivity_GeneratedInjector {
    void injectSettingsActivity(SettingsActivity settingsActivity);
}
