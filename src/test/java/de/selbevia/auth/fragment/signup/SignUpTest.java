/*
 * Walks the sign-up flow of AuthActivity's navigation graph from the app's start, against a
 * BackendServer started for each test. openWelcome launches the splash and builds the auth
 * activity that the splash starts. The helpers click, type and view idle the main looper first, so
 * each check sees the state after the last action, and click refuses a disabled view. register and
 * logIn share the e-mail, password and login steps, so the three tests that call logIn end with
 * the account in AccountManager and the splash opening the disclaimer. tearDown clears the flavour
 * override so it cannot leak into later tests.
 */
package de.selbevia.auth.fragment.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import de.selbevia.auth.AuthActivity;
import de.selbevia.auth.AuthConfigKt;
import de.selbevia.auth.AuthFlavor;
import de.selbevia.auth.R;
import de.selbevia.broccoli.DisclaimerActivity;
import de.selbevia.broccoli.SplashActivity;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;

/**
 * Sign-up from the app's start: the splash has the account system show the auth screens,
 * the user signs up in the build's flavour (DE: user stage, exams of that stage) or in the other
 * one (US, through the flavour override: study objective, exam month), registers on the stand-in
 * and logs in with the new account.
 */
@RunWith(AppTestRunner.class)
public class SignUpTest {
    /**
     * One password for every account. It is typed in register and expected prefilled on the login
     * form afterwards.
     */
    private static final String PASSWORD = "secret-123";

    private BackendServer backend;
    /**
     * A controller rather than the activity, because logIn inspects the splash after the login
     * result has reached it. openWelcome assigns it.
     */
    private ActivityController<SplashActivity> splash;
    private AuthActivity auth;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // The override is static state, so it is reset here even when a test fails before its end.
        AuthConfigKt.setFlavorOverride(null);
        backend.stop();
    }

    @Test
    public void signUpInBuildFlavourThenLogIn() {
        openWelcome();
        click(R.id.sign_up_button);
        assertAt(R.id.sign_up_user_stage_fragment);
        // The clinic stage leads to a profile step with an exam picker, while the physician stage
        // adds a disclaimer step first.
        view(R.id.stage_clinic).performClick();
        click(R.id.sign_up_next_button);

        assertAt(R.id.sign_up_profile_fragment);
        // The exam field becomes visible only once its exams are loaded, so the test waits for
        // that before typing and picking.
        TestSupport.waitFor(() -> view(R.id.exam_date_text).getVisibility() == View.VISIBLE);
        type(R.id.first_name_text, "Erika");
        type(R.id.last_name_text, "Muster");
        assertFalse("an exam is required for students", view(R.id.sign_up_next_button).isEnabled());
        // the clinic stage's exams from the stand-in's taxonomy, sorted by label
        assertEquals(List.of("M2 autumn 2025", "M2 spring 2025"), chooseExam(1));
        assertEquals("M2 spring 2025", ((TextView) view(R.id.exam_date_text)).getText().toString());
        click(R.id.sign_up_next_button);

        register("erika@example.com");
        JsonObject user = backend.store().user("erika@example.com");
        assertEquals("Erika", user.get("first_name").getAsString());
        // The stage and the chosen exam's ids reach the server as user_stage, next_exam_type and
        // next_exam_value.
        assertEquals("CLINIC", user.get("user_stage").getAsString());
        assertEquals("exam-type-clinic", user.get("next_exam_type").getAsString());
        assertEquals("exam-m2-2025-spring", user.get("next_exam_value").getAsString());

        logIn("erika@example.com");
    }

    /** A physician gets the disclaimer step and no exam choice. */
    @Test
    public void physicianAcceptsDisclaimerAndChoosesNoExam() {
        openWelcome();
        click(R.id.sign_up_button);
        view(R.id.stage_physician).performClick();
        click(R.id.sign_up_next_button);

        assertAt(R.id.sign_up_disclaimer_fragment);
        WebView text = view(R.id.fragment_disclaimer_textWebView);
        assertEquals("file:///android_asset/disclaimer.html", shadowOf(text).getLastLoadedUrl());
        assertFalse(view(R.id.fragment_disclaimer_acceptButton).isEnabled());
        // Robolectric's WebView renders nothing, so the page's end of loading is reported here
        shadowOf(text).getWebViewClient().onPageFinished(text, shadowOf(text).getLastLoadedUrl());
        click(R.id.fragment_disclaimer_acceptButton);
        // Acceptance is stored in the default shared preferences under disclaimer_accepted, read
        // here with false as the default.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(auth).getBoolean("disclaimer_accepted", false));

        assertAt(R.id.sign_up_profile_fragment);
        type(R.id.first_name_text, "Paul");
        type(R.id.last_name_text, "Arzt");
        // A physician's profile has no exam field, so the names alone enable Next.
        assertEquals(View.GONE, view(R.id.exam_date_text).getVisibility());
        click(R.id.sign_up_next_button);

        register("paul@example.com");
        JsonObject user = backend.store().user("paul@example.com");
        assertEquals("PHYSICIAN", user.get("user_stage").getAsString());
        assertTrue(user.get("next_exam_type").isJsonNull());
    }

    @Test
    public void signUpInOtherFlavourThenLogIn() {
        // Set before openWelcome, so the auth screens are built in the US flavour and start at the
        // study objective step.
        AuthConfigKt.setFlavorOverride(AuthFlavor.US);
        openWelcome();
        click(R.id.sign_up_button);

        assertAt(R.id.sign_up_study_objective_fragment);
        RecyclerView objectives = view(R.id.study_objective_rv);
        // The test waits until both objectives are bound as child views, because getChildAt(1)
        // needs the second row to exist.
        TestSupport.waitFor(() -> objectives.getAdapter() != null && objectives.getChildCount() == 2);
        TextView second = objectives.getChildAt(1).findViewById(R.id.radio_button_study_objective);
        assertEquals("Second state exam (M2)", second.getText().toString());
        // Next stays disabled until an objective is chosen.
        assertFalse(view(R.id.sign_up_next_button).isEnabled());
        second.performClick();
        click(R.id.sign_up_next_button);

        assertAt(R.id.sign_up_profile_fragment);
        type(R.id.first_name_text, "John");
        type(R.id.last_name_text, "Doe");
        assertFalse("an exam month is required", view(R.id.sign_up_next_button).isEnabled());
        List<String> months = chooseExam(0);
        // 24 months are offered, the first being the current month formatted as MMM yyyy in the
        // default locale, so the check holds whenever the test runs.
        assertEquals(24, months.size());
        assertEquals(new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime()), months.get(0));
        click(R.id.sign_up_next_button);

        register("john@example.com");
        JsonObject user = backend.store().user("john@example.com");
        assertTrue(user.get("user_stage").isJsonNull());
        assertEquals("exam-type-clinic", user.get("next_exam_type").getAsString());
        // Index 0 was the current month, so the stored value ends with the current year.
        // user_stage is null in this flavour.
        assertTrue(user.get("next_exam_value").getAsString().endsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        logIn("john@example.com");
    }

    /** An empty name keeps Next disabled; an address already taken (the stand-in's GraphQL) stops at the e-mail step. */
    @Test
    public void emptyFieldAndTakenAddressAreRefused() {
        backend.store().registerUser("taken@example.com", PASSWORD, "Erika", "Muster");
        openWelcome();
        click(R.id.sign_up_button);
        view(R.id.stage_preclinic).performClick();
        click(R.id.sign_up_next_button);

        TestSupport.waitFor(() -> view(R.id.exam_date_text).getVisibility() == View.VISIBLE);
        chooseExam(0);
        type(R.id.first_name_text, "Erika");
        // A name of spaces only counts as empty, so Next stays disabled.
        type(R.id.last_name_text, "  ");
        assertFalse(view(R.id.sign_up_next_button).isEnabled());
        type(R.id.last_name_text, "Muster");
        click(R.id.sign_up_next_button);

        assertAt(R.id.sign_up_email_fragment);
        assertFalse(view(R.id.sign_up_next_button).isEnabled());
        type(R.id.sign_up_email, "taken@example.com");
        click(R.id.sign_up_next_button);
        TextView hint = view(R.id.sign_up_email_hint);
        TestSupport.waitFor(() -> hint.getVisibility() == View.VISIBLE);
        // For a taken address the hint shows the message with the login action's label formatted
        // in, and the flow stays on the e-mail step.
        assertEquals(auth.getString(R.string.email_taken_message, auth.getString(R.string.action_log_in)), hint.getText().toString());
        assertAt(R.id.sign_up_email_fragment);
    }

    // ------------------------------------------------------------------ steps

    /** The splash finds no account, so the account system opens the auth screen at its welcome step. */
    private void openWelcome() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent login = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
        auth = Robolectric.buildActivity(AuthActivity.class, login).setup().get();
        assertAt(R.id.welcome_fragment);
    }

    /** E-mail, the user-exists check, password and the register call; success leads to the login step. */
    private void register(String email) {
        assertAt(R.id.sign_up_email_fragment);
        type(R.id.sign_up_email, email);
        // a quick double tap while the address check runs moves on once, and nothing crashes
        Throwable[] crash = new Throwable[1];
        // The current handler is swapped so that an exception thrown while the two clicks are
        // handled is recorded in crash[0]. The old handler is restored after the wait.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        View next = view(R.id.sign_up_next_button);
        next.performClick();
        next.performClick();
        // After reaching the password step the looper is idled once more, so any work queued by
        // the second click also runs before the handler is restored.
        TestSupport.waitFor(() -> currentDestination() == R.id.sign_up_password_fragment);
        idle();
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertNull(crash[0]);
        // The address check must not create the user; only the register call below does.
        assertNull(backend.store().user(email));
        type(R.id.sign_up_password, PASSWORD);
        click(R.id.sign_up_button);
        TestSupport.waitFor(() -> currentDestination() == R.id.login_fragment);
        // After registering, the login form is prefilled with the same e-mail and password, which
        // logIn relies on when it clicks straight away.
        assertEquals(email, ((EditText) view(R.id.fragment_login_emailEditText)).getText().toString());
        assertEquals(PASSWORD, ((EditText) view(R.id.fragment_login_password)).getText().toString());
    }

    /** The login step is prefilled; its result goes back through the account system to the splash. */
    private void logIn(String email) {
        click(R.id.fragment_login_button);
        TestSupport.waitFor(() -> auth.isFinishing());
        // RESULT_OK together with the stored account is what the splash receives after login.
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals(email, AccountManager.get(auth).getAccountsByType(auth.getString(R.string.account_type))[0].name);
        TestSupport.waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        assertEquals(email, TestSupport.app().getCurrentUser().getEmail());
        // A newly signed-up user is sent to the disclaimer first.
        assertEquals(DisclaimerActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the exam picker, chooses the item at index and confirms; returns the offered labels. */
    private List<String> chooseExam(int index) {
        click(R.id.exam_date_text);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        List<String> labels = new ArrayList<>();
        // Labels are read from the adapter, not from rendered rows, so items off screen are
        // included too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) labels.add(String.valueOf(list.getAdapter().getItem(i)));
        shadowOf(list).performItemClick(index);
        // Selecting an item does not apply it; the positive button confirms the choice.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return labels;
    }

    private int currentDestination() {
        return Navigation.findNavController(auth, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    private void assertAt(int destination) {
        idle();
        // Resource entry names are compared instead of ints, so a failure names the step the flow
        // is actually at.
        assertEquals(auth.getResources().getResourceEntryName(destination),
                auth.getResources().getResourceEntryName(currentDestination()));
    }

    private <T extends View> T view(int id) {
        idle();
        return auth.findViewById(id);
    }

    private void click(int id) {
        View v = view(id);
        // The assertion message names the disabled view, and performClick is not attempted on it.
        assertTrue(auth.getResources().getResourceEntryName(id) + " is disabled", v.isEnabled());
        v.performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        idle();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
