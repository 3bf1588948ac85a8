package de.selbevia.broccoli.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.utils.LogoutHelper;

/**
 * LogoutReceiver is responsible for clearing the app data when a
 * logout broadcast is sent from another application package.
 */
public class LogoutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String logoutPackage = intent.getStringExtra("logout_package");
        String currentPackage = context.getPackageName();

        if(logoutPackage != null && !logoutPackage.equalsIgnoreCase(currentPackage)) {
            new LogoutHelper().clearAppData((BroccoliApplication) context.getApplicationContext());
        }
    }
}
