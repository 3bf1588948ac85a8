/*
 * Robolectric tests of where the launcher sends the user: to the login screen without an account,
 * to the collections with a stored account, and to the disclaimer first when it is not yet
 * accepted. Robolectric records started activities but does not run them. So each test builds the
 * next activity from the recorded intent and feeds its result back to the splash with
 * receiveResult.
 */
package de.selbevia.broccoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import de.selbevia.auth.AuthActivity;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;

/** The launcher routes the user. */
@RunWith(AppTestRunner.class)
public class SplashActivityTest extends BackendTest {
    @Test
    public void newUserGetsTheWelcomeScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
        // The splash stays open while the login screen is shown, unlike the signed-in route.
        assertFalse(splash.isFinishing());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, login).setup().get();
        TextView logIn = auth.findViewById(R.id.login_text);
        assertEquals(View.VISIBLE, logIn.getVisibility());
        assertEquals(auth.getString(R.string.action_log_in), logIn.getText().toString());
    }

    @Test
    public void signedInUserGoesToTheCollections() {
        TestSupport.signIn(backend, "erika@example.com", "secret-123");
        // Clears the in-memory user, so the splash must restore the user from the stored account.
        TestSupport.app().setUser(null); // a new process: only the stored account is left

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The route is chosen after background work, so the started activity is awaited.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(CollectionsActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The restored user must be the one stored by the sign-in.
        assertEquals("erika@example.com", TestSupport.app().getCurrentUser().getEmail());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disclaimerComesFirstWhenNotAccepted() {
        TestSupport.signIn(backend, "erika@example.com", "secret-123");
        TestSupport.app().setDisclaimerAccepted(false);

        // declined (Back): the app closes
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent asked = shadowOf(splash).getNextStartedActivity();
        assertEquals(DisclaimerActivity.class.getName(), asked.getComponent().getClassName());
        Activity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, asked).setup().get();
        disclaimer.onBackPressed();
        // The disclaimer's result code after Back is handed to the splash, which must close and
        // start nothing.
        shadowOf(splash).receiveResult(asked, shadowOf(disclaimer).getResultCode(), null);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // accepted: the collections open, and the answer is kept
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        asked = shadowOf(splash).getNextStartedActivity();
        disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, asked).setup().get();
        // Accepting finishes the disclaimer with the result that sends the splash on to the
        // collections.
        disclaimer.findViewById(R.id.activity_disclaimer_acceptButton).performClick();
        assertTrue(disclaimer.isFinishing());
        shadowOf(splash).receiveResult(asked, shadowOf(disclaimer).getResultCode(), null);
        assertEquals(CollectionsActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The acceptance is stored in preferences, so the next launch skips the disclaimer.
        assertTrue(TestSupport.app().getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean("disclaimer_accepted", false));
    }
}
