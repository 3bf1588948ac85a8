/*
 * Signs a user in, ends that user's session on the backend directly over HTTP with the user's
 * token, and then starts the app as a launch would, so its requests still carry the token the
 * backend no longer accepts. It then checks what that unauthorized answer leads to: the current
 * user is cleared, the account is removed from the account manager, and the splash screen is
 * started again as a new task. The steps must run in this order, because the collections screen is
 * built from the intent that the splash screen started.
 */
package de.selbevia.broccoli.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.SplashActivity;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.BackendTest;

/** A 401 from the backend signs the user out (RestClientFactory's interceptor). */
@RunWith(AppTestRunner.class)
public class ForcedSignOutTest extends BackendTest {
    @Test
    public void unauthorizedAnswerSignsOutAndReturnsToTheStart() throws Exception {
        BroccoliApplication app = TestSupport.app();
        UserInfo user = TestSupport.signIn(backend, "erika@example.com", "secret-123");
        // the session ends on the backend's side, while the app still holds its token
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "2.2/authentications/this").openConnection();
        // A DELETE on the "this" authentication, sent with the user's token header; the 204 (No
        // Content) check proves the backend dropped the session before the app runs.
        c.setRequestMethod("DELETE");
        c.setRequestProperty("Selbevia-Auth-Token", user.getToken());
        assertEquals(204, c.getResponseCode());
        // With the in-memory user cleared, the splash screen has to take the user from the stored
        // account, so the app goes on with the token the backend just dropped.
        app.setUser(null);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Built from the intent the splash screen started, the collections screen loads with the
        // stale token, and its requests meet the unauthorized answer.
        Robolectric.buildActivity(CollectionsActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // First wait for the sign-out to clear the user, then for the application context (not an
        // activity) to start the next screen.
        TestSupport.waitFor(() -> app.getCurrentUser() == null);
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        // assertEquals on the whole flag set: both flags must be set and no other, so the restart
        // also clears the old task's screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
        // No account of the app's type is left, so the stored credentials were removed and not
        // only the in-memory user.
        assertEquals(0, AccountManager.get(app).getAccountsByType(app.getString(R.string.account_type)).length);
        assertNull(app.getCurrentUser());
    }
}
