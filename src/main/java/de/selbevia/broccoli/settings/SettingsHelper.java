/*
 * Carries out the actions picked on the settings screen, linking the fragment it serves,
 * SharedPreferences, the backend and analytics. It reaches the activity through the fragment, so
 * most calls need the fragment to be attached to a BaseActivity. Mode flags are booleans in the
 * "shared_prefs" file, which TextSizeActivity also uses. Logout goes through a network check, a
 * progress dialog and a backend call. On success it runs cleanup, a broadcast and the splash
 * screen, and onStop disposes a pending logout call. Licenses are fetched and pushed back to the
 * fragment on the main thread.
 */
package de.selbevia.broccoli.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.BaseActivity;
import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.HelpCenter;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.net.util.ErrorMessageParser;
import de.selbevia.broccoli.net.util.NetworkUtils;
import de.selbevia.broccoli.utils.LogoutHelper;
import de.selbevia.broccoli.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;
import java.util.List;

public class SettingsHelper implements ISettingsHelper {
    private static final String TAG = "SettingsHelper";
    private final SettingsFragment settingsFragment;
    private final SharedPreferences sharedPreferences;
    /**
     * Holds only the logout subscription; the license subscription in getLicenses is not stored,
     * so onStop does not cancel it.
     */
    private Disposable disposable;
    private final BackendAccess backendAccess;
    private final LogoutHelper logoutHelper;
    private final BroccoliAnalytics broccoliAnalytics;
    private final HelpCenter helpCenter;

    public SettingsHelper(SettingsFragment fragment, BackendAccess backendAccess, LogoutHelper logoutHelper, BroccoliAnalytics broccoliAnalytics, HelpCenter helpCenter) {
        this.settingsFragment = fragment;
        // requireContext throws if the fragment is not attached, so the helper has to be built
        // after the fragment has a context.
        this.sharedPreferences = fragment.requireContext().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
        this.backendAccess = backendAccess;
        this.logoutHelper = logoutHelper;
        this.broccoliAnalytics = broccoliAnalytics;
        this.helpCenter = helpCenter;
    }

    /**
     * getActivity returns null when the fragment is detached; of the callers here, only
     * showErrorInfo checks for that.
     */
    private BaseActivity baseActivity() {
        return (BaseActivity) settingsFragment.getActivity();
    }

    @Override
    public Context getContext() {
        return settingsFragment.getContext();
    }

    @Override
    public void getLicenses() {
        UserInfo user = ((BroccoliApplication) baseActivity().getApplication()).getCurrentUser();
        if(user == null) {
            return;
        }
        // Results are moved to the main thread before they reach the fragment's adapter; errors go
        // to an empty consumer, so the database-loaded licenses stay on screen.
        backendAccess.getLicenses(user.getUserId()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::applyLicenses, throwable -> {});
    }

    /**
     * The raw List is passed straight on to the fragment.
     */
    private void applyLicenses(List licenseList) throws Exception {
        settingsFragment.updateLicenses(licenseList);
    }

    @Override
    public String getVersionName() throws PackageManager.NameNotFoundException {
            // Throws NameNotFoundException if the package info cannot be found; otherwise the
            // version name fills the settings_version format.
            String versionName = baseActivity().getPackageManager().getPackageInfo(baseActivity().getPackageName(), 0).versionName;
            return String.format(settingsFragment.getString(R.string.settings_version), versionName);
    }

    @Override
    public void hideProgressDialog() {
        settingsFragment.hideProgressDialog();
    }

    @Override
    public boolean isModeActive(String key) {
        // A key that was never written reads as false.
        return sharedPreferences.getBoolean(key, false);
    }

    @Override
    public void logout() {
        // When offline, a toast is shown and nothing else happens: no dialog and no request.
        if (!NetworkUtils.isConnectedToNetwork(baseActivity())){
            Toast.makeText(baseActivity(), baseActivity().getString(R.string.error_network), Toast.LENGTH_LONG).show();
            return;
        }
        showProgressDialog(baseActivity().getString(R.string.dialog_logout_progress_message));
        // The subscription is kept so that onStop can dispose it.
        disposable = backendAccess.logout().subscribe(this::onLogoutResponse, this::onLogoutError);
    }

    private void onLogoutResponse(Integer statusCode) throws Exception {
        hideProgressDialog();
        // 204 No Content and 401 Unauthorized both count as logged out, so the local session is
        // cleared in either case; cleanup runs before the broadcast and the splash screen starts.
        // Any other status shows a failure toast and leaves the user logged in.
        if (statusCode == HttpURLConnection.HTTP_NO_CONTENT || statusCode == HttpURLConnection.HTTP_UNAUTHORIZED){
            logoutHelper.cleanupAfterLogout(baseActivity());
            logoutHelper.sendLogoutBroadcast(baseActivity());
            logoutHelper.startSplashActivity(baseActivity());
        }else{
            Toast.makeText(baseActivity(), R.string.logout_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A failed request shows the same toast as a bad status code and closes the progress dialog.
     */
    private void onLogoutError(Throwable throwable) throws Exception {
        Toast.makeText(baseActivity(), R.string.logout_failed, Toast.LENGTH_LONG).show();
        hideProgressDialog();
    }

    @Override
    public void onStop() {
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void openAppInMarket() {
        Utils.openAppInMarket(getContext(), getContext().getPackageName());
        // After the store page opens, a flag in the separate "user_stats" file records that the
        // rating prompt should not show again.
        getContext().getSharedPreferences("user_stats", Context.MODE_PRIVATE).edit()
                .putBoolean("app_rating_never_show", true).apply();
    }

    @Override
    public void openKnowledgeApp() {
        Utils.openKnowledgeApp(baseActivity());
    }

    @Override
    public void resetTutorials() {
        // Resets by writing false to four tutorial flags in "user_stats", not in the
        // "shared_prefs" file used for modes.
        baseActivity().getSharedPreferences("user_stats", Context.MODE_PRIVATE).edit()
                .putBoolean("timer_info_show", false)
                .putBoolean("exclude_info_show", false)
                .putBoolean("but_comment_info", false)
                .putBoolean("hint_info", false)
                .apply();
        Toast.makeText(baseActivity(), R.string.setting_reset_successful_toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setMode(String key, boolean value) {
        // apply writes to disk in the background but updates the in-memory value at once, so
        // isModeActive sees the new value right away.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void showErrorInfo(ErrorMessageParser.ErrorObject.Error error) {
        if(baseActivity() != null) {
            baseActivity().showErrorDialog(error);
        }
    }

    @Override
    public void showHelp() {
        helpCenter.showHelpCenter((BroccoliApplication) baseActivity().getApplication(), baseActivity());
    }

    @Override
    public void showImageCachingInfo() {
        settingsFragment.showOfflineImagesInfo();
    }

    @Override
    public void showInBrowser(String url) {
        settingsFragment.showInBrowser(url);
    }

    @Override
    public void showInviteDialog() {
        // The analytics event is sent before the dialog is shown.
        broccoliAnalytics.sendActionEvent("friend_invite_initiate");
        settingsFragment.showInviteDialog();
    }

    @Override
    public void showLicensesDialog() {
        settingsFragment.showLicensesDialog();
    }

    @Override
    public void showLogoutDialog() {
        settingsFragment.showLogoutDialog();
    }

    @Override
    public void showProgressDialog(String message) {
        settingsFragment.showProgressDialog(message);

    }

    @Override
    public void showTextSizeChangeActivity() {
        baseActivity().startActivity(new Intent(baseActivity(), TextSizeActivity.class));

    }

    @Override
    public void toggleSwitch(View view) {
        ((SwitchCompat) view.findViewById(R.id.preference_switch)).toggle();
    }
}
