/*
 * Exercises the settings screen against the backend: its rows, the switches and stored
 * preferences, the tutorial reset, invite sharing, links to pages and apps, and the licence
 * dialog. The public static helpers form a chain that other tests reuse. startSignedIn reaches the
 * collections screen, openSettings clicks through to settings, row locates a row by type through
 * SettingsAdapter, and click taps it. Analytics checks take eventCount before an action and name
 * the events logged after it with eventsSince.
 */
package de.selbevia.broccoli.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.SplashActivity;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.databinding.ItemSettingsBinding;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.BackendTest;

@RunWith(AppTestRunner.class)
public class SettingsTest extends BackendTest {

    // settings row types (SettingsFragment.createSettings)
    public static final int ACCOUNT = 1, INVITE = 2, OFFLINE_IMAGES = 3, TEXT_SIZE = 4, RESET_TUTORIALS = 5, NEWS = 6,
            IMPRINT = 7, PRIVACY = 8, THIRD_PARTY = 9, AUTO_REVEAL = 10, ASSOCIATIVE = 11, LICENCE = 12, HELP = 13,
            KNOWLEDGE = 14, RATE = 15, OFFLINE_ACCESS = 16;

    /** Signs in, starts the app from its launcher and follows it to the collections screen. */
    public static CollectionsActivity startSignedIn(BackendServer backend) {
        TestSupport.signIn(backend, "erika@example.com", "secret-123");
        // The returned user is not needed. Clearing the in-memory user makes the session reach
        // collections through SplashActivity, as on a launch.
        TestSupport.app().setUser(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Fails at once if splash routed anywhere other than the collections screen.
        assertEquals(CollectionsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CollectionsActivity.class, next).setup().get();
    }

    /** Opens settings from the drawer header's settings button and waits for its rows. */
    public static SettingsActivity openSettings(CollectionsActivity collections) {
        collections.findViewById(R.id.drawer_header_settingsButton).performClick();
        // getNextStartedActivity consumes the queued intent, so each click is read exactly once.
        // openSettings can be called again on the same collections screen.
        Intent next = shadowOf(collections).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        RecyclerView list = settings.findViewById(R.id.rv_settings);
        // Row lookups need an adapter, so the helper returns only after one is attached.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return settings;
    }

    /** The binding of the shown row at the position, scrolled into view. */
    private static ItemSettingsBinding rowAt(RecyclerView list, int position) {
        // Scrolling only requests a change. Idling the looper and forcing measure and layout at a
        // fixed 480 by 800 binds a holder at the position; otherwise
        // findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The shown row of the given settings type. */
    public static ItemSettingsBinding row(SettingsActivity settings, int type) {
        RecyclerView list = settings.findViewById(R.id.rv_settings);
        // A negative position means the adapter has no row of that type. The assertion then names
        // the type instead of failing later on a null holder.
        int position = ((SettingsAdapter) list.getAdapter()).getPositionForType(type);
        assertTrue("no row of type " + type, position >= 0);
        return rowAt(list, position);
    }

    /** Clicks the row of the given type as the user taps it. */
    public static void click(SettingsActivity settings, int type) {
        // The tap goes to the row's root view. Idling afterwards runs posted work, such as showing
        // a dialog, before the caller asserts.
        row(settings, type).getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "title | summary" of every row, as shown, without the version footer. */
    private static List<String> rowTexts(SettingsActivity settings) {
        RecyclerView list = settings.findViewById(R.id.rv_settings);
        List<String> texts = new ArrayList<>();
        // The last adapter item is the version footer, not a settings row, so the loop stops
        // before it. With 16 items it reads positions 0 to 14, the 15 texts expected below.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            ItemSettingsBinding row = rowAt(list, i);
            // A hidden summary leaves only the title. "Text size" stays plain, while "Offline
            // images" becomes the title, " | " and the summary.
            texts.add(row.preferenceTitle.getText()
                    + (row.preferenceSummary.getVisibility() == View.VISIBLE ? " | " + row.preferenceSummary.getText() : ""));
        }
        return texts;
    }

    /** Names of the analytics events logged from index on. */
    public static List<String> eventsSince(int index) {
        List<String> names = new ArrayList<>();
        // subList drops everything logged before the caller's snapshot. index must therefore be an
        // earlier eventCount value from the same test, or subList throws.
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(TestSupport.app()).getLoggedEvents();
        for (FirebaseAnalytics.Event e : events.subList(index, events.size())) names.add(e.name);
        return names;
    }

    public static int eventCount() {
        return FirebaseAnalytics.getInstance(TestSupport.app()).getLoggedEvents().size();
    }

    /** The rows come from the user, the licences (none from the backend) and the preferences. */
    @Test
    public void settingsListsUserLicencesOfflineAccessAndPreferences() {
        // Stored before any screen starts, so the associative switch must reflect a saved value
        // rather than a click.
        TestSupport.app().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("associative_mode", true).apply();
        List<Throwable> errors = new ArrayList<>();
        // Undeliverable RxJava errors are collected instead of going to the default handler. The
        // empty-list check at the end then catches failures in requests that no subscriber sees.
        RxJavaPlugins.setErrorHandler(errors::add);
        CollectionsActivity collections = startSignedIn(backend);
        SettingsActivity settings = openSettings(collections);

        // The backend stand-in refuses access with no expiry date.
        assertEquals(Arrays.asList("erika@example.com", "Invite friends",
                "Offline access | Expired. Go online to renew it.",
                "Associative mode", "Reveal answers automatically", "Text size",
                "Reset tutorials", "Help and contact",
                "Offline images | Download the images of your collections",
                "Rate us", "Knowledge app", "News", "Imprint", "Privacy", "Third-party licences"), rowTexts(settings));

        assertEquals(View.VISIBLE, row(settings, ACCOUNT).preferenceTextButton.getVisibility());
        assertEquals("Log out", row(settings, ACCOUNT).preferenceTextButton.getText().toString());
        assertTrue(row(settings, ASSOCIATIVE).preferenceSwitch.isChecked());
        // Nothing stored auto reveal here, so its switch shows the unset state.
        assertFalse(row(settings, AUTO_REVEAL).preferenceSwitch.isChecked());
        assertEquals(View.GONE, row(settings, TEXT_SIZE).preferenceSwitch.getVisibility());

        RecyclerView list = settings.findViewById(R.id.rv_settings);
        // The footer is the last adapter item. Scrolling to it and laying out the row just before
        // it attaches the footer's holder too, so it can be read directly.
        int footer = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(footer);
        rowAt(list, footer - 1);
        TextView version = list.findViewHolderForAdapterPosition(footer).itemView.findViewById(R.id.item_settings_footer_version);
        assertEquals("Version 1.16.3.1168", version.getText().toString());
        // The licence request starts once the list exists, so its answer finds the adapter.
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<>(), errors);
    }

    /** Invite friends shares the invite text with a code around the user id. */
    @Test
    public void inviteFriendsSharesInviteCode() {
        CollectionsActivity collections = startSignedIn(backend);
        SettingsActivity settings = openSettings(collections);
        UserInfo user = TestSupport.app().getCurrentUser();
        // Taken after setup, so only the invite flow's events are compared.
        int events = eventCount();

        click(settings, INVITE);
        // Found by the tag the dialog was shown under. requireDialog throws if the fragment holds
        // no dialog.
        DialogFragment invite = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("invite");
        assertNotNull(invite);
        Dialog dialog = invite.requireDialog();

        dialog.findViewById(R.id.dialog_invite_friends_info_button).performClick();
        assertEquals("http://127.0.0.1:8085/inviteFriendsInfo", shadowOf(settings).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.dialog_invite_friends_invite_button).performClick();
        // The invite button wraps a send intent in a system chooser, so the share payload is read
        // from the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Learn with Broccoli", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The code is four letters or digits, the user id, then four more; for user id 42, a code
        // such as aB3x42Zq9k fits. The text itself is the failure message.
        assertTrue(text, text.matches("Join me on Broccoli: [0-9A-Za-z]{4}" + user.getUserId() + "[0-9A-Za-z]{4}"));
        // Idling lets the dialog's dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The dialog opening, the info button and the share button each add one event, in this
        // order.
        assertEquals(Arrays.asList("friend_invite_initiate", "friend_invite_more_info", "friend_invite_select_method"),
                eventsSince(events));
    }

    /** The two modes switch and persist; reset tutorials clears the tutorial flags. */
    @Test
    public void modesToggleAndPersistAndTutorialsReset() {
        // The tutorial flags live in a separate user_stats file. All four start as true, so the
        // reset has to change each one.
        SharedPreferences stats = TestSupport.app().getSharedPreferences("user_stats", Context.MODE_PRIVATE);
        stats.edit().putBoolean("timer_info_show", true).putBoolean("exclude_info_show", true)
                .putBoolean("but_comment_info", true).putBoolean("hint_info", true).apply();
        CollectionsActivity collections = startSignedIn(backend);
        SettingsActivity settings = openSettings(collections);
        SharedPreferences prefs = settings.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);

        click(settings, ASSOCIATIVE);
        click(settings, AUTO_REVEAL);
        // Two clicks on auto reveal must end at false, which shows that a click toggles rather
        // than only sets.
        click(settings, AUTO_REVEAL);
        assertTrue(prefs.getBoolean("associative_mode", false));
        // With a default of true, this fails if the key was never written.
        assertFalse(prefs.getBoolean("auto_reveal_mode", true));
        // A second settings screen built from the same collections screen must read the stored
        // value back.
        assertTrue(row(openSettings(collections), ASSOCIATIVE).preferenceSwitch.isChecked());

        click(settings, RESET_TUTORIALS);
        for (String key : new String[]{"timer_info_show", "exclude_info_show", "but_comment_info", "hint_info"}) {
            // The default of true makes a removed key fail as well, so the reset has to store
            // false for each flag.
            assertFalse(key, stats.getBoolean(key, true));
        }
        assertEquals("The tutorials were reset.", ShadowToast.getTextOfLatestToast());
    }

    /** Help and contact opens the help centre of the support service's address. */
    @Test
    public void helpOpensHelpCentre() {
        CollectionsActivity collections = startSignedIn(backend);
        SettingsActivity settings = openSettings(collections);
        int events = eventCount();

        click(settings, HELP);
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://127.0.0.1:8085/hc/de", help.getDataString());
        assertEquals(Arrays.asList("help_show"), eventsSince(events));
    }

    /** News, imprint and privacy open their pages. */
    @Test
    public void newsImprintAndPrivacyOpenTheirPages() {
        CollectionsActivity collections = startSignedIn(backend);
        SettingsActivity settings = openSettings(collections);
        int events = eventCount();

        click(settings, NEWS);
        // Reading the intent right after each click pairs every page with its own row.
        assertEquals("http://127.0.0.1:8085/blog", shadowOf(settings).getNextStartedActivity().getDataString());
        click(settings, IMPRINT);
        assertEquals("http://127.0.0.1:8085/imprint", shadowOf(settings).getNextStartedActivity().getDataString());
        click(settings, PRIVACY);
        assertEquals("http://127.0.0.1:8085/privacy", shadowOf(settings).getNextStartedActivity().getDataString());
        assertEquals(Arrays.asList("news_website_open", "legal_notice_website_open", "privacy_policy_website_open"),
                eventsSince(events));
    }

    /** The knowledge app opens when installed, else its store page. */
    @Test
    public void knowledgeAppOpensOrItsStorePage() {
        CollectionsActivity collections = startSignedIn(backend);
        SettingsActivity settings = openSettings(collections);

        click(settings, KNOWLEDGE);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // No activity is registered for the knowledge app yet, and the click starts a market view
        // link.
        assertEquals("market://details?id=de.selbevia.knowledge", store.getDataString());

        ComponentName main = new ComponentName("de.selbevia.knowledge", "de.selbevia.knowledge.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering an activity with a MAIN and LAUNCHER filter in the shadow package manager
        // makes the package resolvable. The second click then starts that activity directly.
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(main, launcher);
        click(settings, KNOWLEDGE);
        assertEquals(main, shadowOf(settings).getNextStartedActivity().getComponent());
    }

    /** The third-party licences dialog shows the licence texts with their links. */
    @Test
    public void thirdPartyLicencesDialog() {
        CollectionsActivity collections = startSignedIn(backend);
        SettingsActivity settings = openSettings(collections);

        click(settings, THIRD_PARTY);
        DialogFragment licences = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("licenses");
        assertTrue(licences.requireDialog().isShowing());
        TextView apache = licences.requireDialog().findViewById(R.id.dialog_licenses_apache);
        // The text must be a Spanned, or the cast fails. Exactly one URLSpan is expected across
        // the whole text.
        URLSpan[] links = ((Spanned) apache.getText()).getSpans(0, apache.getText().length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://www.apache.org/licenses/LICENSE-2.0", links[0].getURL());
    }
}
