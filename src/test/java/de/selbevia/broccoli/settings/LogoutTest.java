/*
 * Drives a full logout from the settings screen and checks each place the session was kept. The
 * test signs in against the backend, clears the app's in-memory user, and follows SplashActivity
 * into the collections screen. It waits for synced collection rows and stores one preference, so
 * that there is data to wipe. It then opens settings from the drawer header, finds the logout
 * entry by its visible label and confirms the dialog. The assertions cover the return to splash,
 * the finished settings screen, the token the backend now refuses, and the emptied provider,
 * preferences, user and accounts. They also cover the outgoing logout broadcast.
 */
package de.selbevia.broccoli.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.SplashActivity;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.BackendTest;

/** Log out from the settings screen. */
@RunWith(AppTestRunner.class)
public class LogoutTest extends BackendTest {
    /** The HTTP status the backend gives the token now (401 once it is logged out there). */
    private static int tokenStatus(BackendServer backend, String token) throws Exception {
        // Sends the token in the auth header to the authentications/this endpoint. Only the status
        // code is read, so no response body is parsed.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "2.2/authentications/this").openConnection();
        c.setRequestProperty("Selbevia-Auth-Token", token);
        try {
            return c.getResponseCode();
        } finally {
            // Runs even when getResponseCode throws, so a failed check still closes the
            // connection.
            c.disconnect();
        }
    }

    private static int collectionRows(BroccoliApplication app) {
        // Counts every collection row, with no projection or selection. Try-with-resources closes
        // the cursor before the count is returned.
        try (Cursor c = app.getContentResolver().query(BroccoliProviderContract.Collections.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    /**
     * Searches the view tree depth first for the first visible TextView whose whole text equals
     * text. A hidden view cuts off its whole subtree, so a match under a GONE or INVISIBLE parent
     * yields null.
     */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void logOutFromSettings() throws Exception {
        BroccoliApplication app = TestSupport.app();
        UserInfo user = TestSupport.signIn(backend, "erika@example.com", "secret-123");
        // With the user dropped from the application, splash has to start from the state that
        // TestSupport.signIn left behind, not from a live session.
        app.setUser(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric only records started activities. The test waits until splash queues its next
        // intent and then builds that screen from it.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // Waiting for at least one row means the later count of zero shows that logout deleted
        // rows, not that none arrived.
        TestSupport.waitFor(() -> collectionRows(app) > 0);
        // Written only so that the empty-preferences assertion below proves logout cleared
        // something.
        app.getSharedPreferences("shared_prefs", 0).edit().putBoolean("auto_reveal_mode", true).apply();

        collections.findViewById(R.id.drawer_header_settingsButton).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(collections).getNextStartedActivity()).setup().get();
        View root = settings.getWindow().getDecorView();
        // The entry is found by its localized label rather than by id, and only after it becomes
        // visible.
        TestSupport.waitFor(() -> withText(root, settings.getString(R.string.log_out)) != null);
        withText(root, settings.getString(R.string.log_out)).performClick();
        // Idling the main looper shows the confirmation dialog before ShadowDialog.getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_fragment_positive).performClick();
        TestSupport.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);

        assertEquals(SplashActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals(401, tokenStatus(backend, user.getToken()));
        assertEquals(0, collectionRows(app));
        assertTrue(app.getSharedPreferences("shared_prefs", 0).getAll().isEmpty());
        assertNull(app.getCurrentUser());
        assertEquals(0, AccountManager.get(app).getAccountsByType(app.getString(R.string.account_type)).length);
        // findFirst().get() throws, and so fails the test, if no broadcast carried the logout
        // action. The extra names the sending package, which LogoutReceiverTest uses to tell the
        // app's own logout from another app's.
        Intent broadcast = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> app.getString(R.string.logout_action).equals(i.getAction())).findFirst().get();
        assertEquals(app.getPackageName(), broadcast.getStringExtra("logout_package"));
    }
}
