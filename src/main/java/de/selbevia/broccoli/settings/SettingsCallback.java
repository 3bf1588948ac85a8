/*
 * Turns integer settings types from rows into helper calls. Types 10 and 11 are mode rows: their
 * switch is visible, its state reads the auto_reveal_mode and associative_mode flags, changes
 * write those flags, and clicking the row toggles the switch view. Other known types open dialogs,
 * screens or browser pages. Unknown types do nothing, report disabled and show no switch.
 */
package de.selbevia.broccoli.settings;

import android.view.View;

public class SettingsCallback implements ISettingsCallback {

    private final ISettingsHelper helper;

    public SettingsCallback(ISettingsHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean isItemEnabled(int settingsType) {
        // Only the two mode types can report enabled; every other type returns false whatever the
        // helper state.
        switch (settingsType) {
            case 10:
                return helper.isModeActive("auto_reveal_mode");
            case 11:
                return helper.isModeActive("associative_mode");
            default:
                return false;
        }
    }

    @Override
    public void onItemCheckedChanged(boolean active, int settingsType) {
        // Types other than 10 and 11 ignore check changes, so no flag is written for them.
        switch (settingsType) {
            case 10:
                helper.setMode("auto_reveal_mode", active);
                break;
            case 11:
                helper.setMode("associative_mode", active);
                break;
        }
    }

    @Override
    public void onItemClick(int settingsType, View view) {
        // Types 6, 7 and 8 pass a fixed path to helper.showInBrowser. Types with no case here,
        // such as 12 for license rows, do nothing on click.
        switch (settingsType) {
            case 4:
                helper.showTextSizeChangeActivity();
                break;
            case 5:
                helper.resetTutorials();
                break;
            case 3:
                helper.showImageCachingInfo();
                break;
            case 2:
                helper.showInviteDialog();
                break;
            case 6:
                helper.showInBrowser("blog");
                break;
            case 9:
                helper.showLicensesDialog();
                break;
            case 7:
                helper.showInBrowser("imprint");
                break;
            case 8:
                helper.showInBrowser("privacy");
                break;
            case 10:
            case 11:
                // Mode entries toggle their switch
                helper.toggleSwitch(view);
                break;
            case 13:
                helper.showHelp();
                break;
            case 14:
                helper.openKnowledgeApp();
                break;
            case 15:
                helper.openAppInMarket();
                break;
        }
    }

    @Override
    public void onTextButtonClick(int buttonId) {
        // Only id 1 is handled, and it shows the logout dialog rather than logging out directly;
        // any other id is ignored.
        switch (buttonId) {
            case 1:
                helper.showLogoutDialog();
                break;
        }
    }

    @Override
    public boolean isSwitchVisible(int settingsType) {
        // Must match the types handled in isItemEnabled and onItemCheckedChanged, so that every
        // visible switch has a mode flag behind it.
        return settingsType == 10
                || settingsType == 11;
    }
}
