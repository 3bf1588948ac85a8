/*
 * Checks the receiver for the shared logout broadcast by sending it twice. A broadcast naming this
 * app's own package must leave the session alone. One naming another package must clear the
 * current user, the collection rows and the preferences. Collections are loaded directly through
 * BackendAccess, without any screen, so the logout has data to remove.
 */
package de.selbevia.broccoli.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.BackendTest;

/** The logout broadcast of a sibling app signs the user out here; the app's own is ignored. */
@RunWith(AppTestRunner.class)
public class LogoutReceiverTest extends BackendTest {
    private static int collectionRows(BroccoliApplication app) {
        try (Cursor c = app.getContentResolver().query(BroccoliProviderContract.Collections.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    /**
     * sendBroadcast only queues delivery. Idling the main looper runs the receiver before the
     * caller asserts.
     */
    private static void broadcastLogout(BroccoliApplication app, String fromPackage) {
        app.sendBroadcast(new Intent(app.getString(R.string.logout_action)).putExtra("logout_package", fromPackage));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void siblingAppsLogoutSignsTheUserOut() {
        BroccoliApplication app = TestSupport.app();
        UserInfo user = TestSupport.signIn(backend, "erika@example.com", "secret-123");
        ((BackendAccess) app.getAuthenticator()).loadCollectionMetaDataList(user.getUserId());
        // Waiting for rows means that a count of zero later shows the logout deleted them.
        TestSupport.waitFor(() -> collectionRows(app) > 0);
        app.getSharedPreferences("shared_prefs", 0).edit().putBoolean("auto_reveal_mode", true).apply();

        // This package name is the one LogoutTest sees the app put in its own logout broadcast,
        // and here it must not sign the user out.
        broadcastLogout(app, app.getPackageName());
        assertNotNull(app.getCurrentUser());

        broadcastLogout(app, "de.selbevia.sibling");
        assertNull(app.getCurrentUser());
        assertEquals(0, collectionRows(app));
        assertTrue(app.getSharedPreferences("shared_prefs", 0).getAll().isEmpty());
        // the account is shared with the sibling, which removes it
        assertEquals(1, AccountManager.get(app).getAccountsByType(app.getString(R.string.account_type)).length);
    }
}
