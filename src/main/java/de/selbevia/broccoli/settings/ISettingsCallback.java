/*
 * Declares the hooks a settings row uses to report clicks and switch changes and to ask whether
 * its switch is on or shown.
 */
package de.selbevia.broccoli.settings;

import android.view.View;

public interface ISettingsCallback {

    void onItemClick(int settingsType, View view);

    void onTextButtonClick(int buttonId);

    void onItemCheckedChanged(boolean active, int settingsType);

    boolean isItemEnabled(int settingsType);

    boolean isSwitchVisible(int settingsType);
}
