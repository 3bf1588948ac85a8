/*
 * Ends a signed-in session. cleanupAfterLogout clears both preference stores, resets the
 * application's disclaimer and user state, and deletes database rows through the content
 * provider's sign-out URI before removing the device account. sendLogoutBroadcast and
 * startSplashActivity are separate steps that callers invoke to tell listeners about the logout
 * and to restart the UI from the splash screen.
 */
package de.selbevia.broccoli.utils;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import de.selbevia.auth.account.AmbossAccountManager;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.SplashActivity;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;

public class LogoutHelper {

    public void cleanupAfterLogout(Context context) {
        // The cast requires the application to be a BroccoliApplication; any other Application
        // class throws ClassCastException.
        BroccoliApplication app = (BroccoliApplication) context.getApplicationContext();
        clearAppData(app);

        AccountManager accountManager = AccountManager.get(app);
        AmbossAccountManager ambossAccountManager = new AmbossAccountManager(app, accountManager);
        // The account is removed only after all local data has been cleared.
        ambossAccountManager.deleteAccount(null);
    }

    /**
     * Delete all user related data in preferences or anywhere else.
     */
    public void clearAppData(BroccoliApplication app) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // later reads in this process already see empty stores.
        app.getSharedPreferences("shared_prefs", 0).edit().clear().apply();
        app.getSharedPreferences("user_stats", 0).edit().clear().apply();
        app.setDisclaimerAccepted(false);
        app.setUser(null);
        clearDatabase(app);
    }

    /** Delete all data of this app in the database. */
    public void clearDatabase(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.delete(BroccoliProviderContract.SIGN_OUT_CONTENT_URI, null, null);
    }

    public void sendLogoutBroadcast(Context context) {
        Intent logoutBroadcastIntent = new Intent();
        logoutBroadcastIntent.setAction(context.getString(R.string.logout_action));
        // The package name lets receivers tell which app sent the logout action.
        logoutBroadcastIntent.putExtra("logout_package", context.getPackageName());
        context.sendBroadcast(logoutBroadcastIntent);
    }

    public void startSplashActivity(Activity activity) {
        // finishAffinity closes every activity with this task's affinity first, so the splash
        // screen starts with no back stack beneath it.
        activity.finishAffinity();
        Intent landingIntent = new Intent(activity, SplashActivity.class);
        activity.startActivity(landingIntent);
    }
}
