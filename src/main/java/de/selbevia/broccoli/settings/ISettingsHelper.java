/*
 * Declares the screen-side operations that settings code calls: dialogs, navigation, mode flags,
 * version and license lookups, and access to a Context. SettingsCallback maps row types onto these
 * calls, while SettingsAdapter uses getContext and getVersionName directly.
 */
package de.selbevia.broccoli.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import de.selbevia.broccoli.net.util.ErrorMessageParser;

public interface ISettingsHelper {

    void logout();

    void showTextSizeChangeActivity();

    void showInviteDialog();

    void showLicensesDialog();

    void showProgressDialog(String message);

    void hideProgressDialog();

    void showErrorInfo(ErrorMessageParser.ErrorObject.Error error);

    void resetTutorials();

    void showImageCachingInfo();

    /**
     * Callers must handle NameNotFoundException; SettingsAdapter catches it and leaves the footer
     * version text as the layout set it.
     */
    String getVersionName() throws PackageManager.NameNotFoundException;

    void getLicenses();


    void onStop();

    Context getContext();

    boolean isModeActive(String modeKey);

    void showInBrowser(String value);

    void setMode(String modeKey, boolean newValue);

    void toggleSwitch(View view);

    void showLogoutDialog();

    void showHelp();

    void openKnowledgeApp();

    void openAppInMarket();
}
