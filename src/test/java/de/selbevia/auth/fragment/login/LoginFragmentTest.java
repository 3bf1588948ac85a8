/*
 * Drives the login screen of AuthActivity under Robolectric, against a BackendServer that
 * TestSupport starts for each test and seeds with one registered user. setUp launches
 * SplashActivity, builds AuthActivity from the intent the splash started and taps the login text,
 * so every test begins on the login form. The tests type credentials with the type helper. They
 * then check the outcome in the AccountManager, the app's current user, a dialog, the snackbar or
 * the next started intent. The splash is kept so that the launches and results that reach it after
 * login can be inspected.
 */
package de.selbevia.auth.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import de.selbevia.auth.AuthActivity;
import de.selbevia.auth.R;
import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.DisclaimerActivity;
import de.selbevia.broccoli.SplashActivity;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;

/** Log in from the welcome screen and forgot password, from the app's start. */
@RunWith(AppTestRunner.class)
public class LoginFragmentTest {
    private BackendServer backend;
    /**
     * Kept after setUp because login ends back at this activity. Tests read its queued intents and
     * hand it activity results.
     */
    private Activity splash;
    private AuthActivity auth;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        backend.store().registerUser("erika@example.com", "secret-123", "Erika", "Muster");
        // No account: the launcher has the account system show the welcome screen, where "Log in" is tapped.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity consumes the splash's first intent, so later peeks on the splash
        // see only what the login caused.
        auth = Robolectric.buildActivity(AuthActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        auth.findViewById(R.id.login_text).performClick();
        // Idling the main looper runs the work queued by the click, such as the move to the login
        // form, before any test looks up its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void type(String email, String password) {
        ((EditText) auth.findViewById(R.id.fragment_login_emailEditText)).setText(email);
        ((EditText) auth.findViewById(R.id.fragment_login_password)).setText(password);
    }

    @Test
    public void logInStoresTheAccountAndOpensTheCollections() {
        type("erika@example.com", "secret-123");
        auth.findViewById(R.id.fragment_login_button).performClick();
        // Login counts as done once the splash has another activity queued. peek leaves that
        // intent in place for the disclaimer step below.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertTrue(auth.isFinishing());
        AccountManager accounts = AccountManager.get(auth);
        Account account = accounts.getAccountsByType(auth.getString(R.string.account_type))[0];
        assertEquals("erika@example.com", account.name);
        String token = accounts.peekAuthToken(account, "Full access");
        // The token stored with the account under "Full access" must equal the current user's
        // token, which shows that both come from the same login.
        assertEquals(token, TestSupport.app().getCurrentUser().getToken());
        // a new user accepts the disclaimer first
        Intent disclaimer = shadowOf(splash).getNextStartedActivity();
        Activity accept = Robolectric.buildActivity(DisclaimerActivity.class, disclaimer).setup().get();
        accept.findViewById(de.selbevia.broccoli.R.id.activity_disclaimer_acceptButton).performClick();
        // Robolectric does not pass results between activities by itself, so the disclaimer's
        // result code is handed to the splash here. Only after that does the splash start the
        // collections screen.
        shadowOf(splash).receiveResult(disclaimer, shadowOf(accept).getResultCode(), null);
        assertEquals(CollectionsActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheBackendsErrorAndStoresNothing() {
        type("erika@example.com", "wrong-password");
        auth.findViewById(R.id.fragment_login_button).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(auth.getString(R.string.dialog_login_error_title), shadowOf(dialog).getTitle().toString());
        // The message is the server's own text, compared literally, while the title comes from the
        // app's resources.
        assertEquals("The e-mail address or the password is wrong.", shadowOf(dialog).getMessage().toString());
        assertFalse(auth.isFinishing());
        assertEquals(0, AccountManager.get(auth).getAccountsByType(auth.getString(R.string.account_type)).length);
    }

    @Test
    public void emptyPasswordIsRefused() {
        type("erika@example.com", "");
        // An empty password disables the button, so the keyboard's Done action is used to submit
        // instead.
        assertFalse(auth.findViewById(R.id.fragment_login_button).isEnabled());

        ((TextView) auth.findViewById(R.id.fragment_login_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbarText = auth.findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull(snackbarText);
        assertEquals(auth.getString(R.string.error_invalid_details), snackbarText.getText().toString());
        assertFalse(auth.isFinishing());
    }

    @Test
    public void forgotPasswordOpensItsPage() {
        auth.findViewById(R.id.fragment_login_forgot_password).performClick();

        Intent page = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Forgot password leaves the app through a VIEW intent whose data is the configured URL
        // string.
        assertEquals(auth.getString(R.string.url_forgot_password), page.getDataString());
    }
}
