/*
 * Tests when the rating prompt appears on the collections screen and what its buttons and the
 * settings "rate us" entry do. Usage counters go into the app's user_stats preferences before a
 * screen starts, because the prompt is decided when the collections screen starts; the flags are
 * read back afterwards. Each check builds a fresh CollectionsActivity for that reason. The shared
 * helpers stats, meetDefaultConditions and prompt are also used by the feedback screen tests.
 */
package de.selbevia.broccoli.userstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.settings.SettingsActivity;
import de.selbevia.broccoli.settings.SettingsTest;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.BackendTest;

@RunWith(AppTestRunner.class)
public class AppRatingTest extends BackendTest {

    /**
     * This is the same preferences file the app reads for its rating conditions, so edits here
     * steer the prompt.
     */
    static SharedPreferences stats() {
        return TestSupport.app().getSharedPreferences("user_stats", Context.MODE_PRIVATE);
    }

    /**
     * Usage that just meets the remote config defaults (10 launches, 10 days in the app, 70
     * answers, never shown before).
     */
    static void meetDefaultConditions() {
        // The first launch is set ten days and one minute back, so the elapsed time is just over
        // the ten-day default. apply() updates the in-memory values at once, so a screen started
        // next sees them.
        stats().edit().putInt("app_launch_count", 10)
                .putLong("first_app_launch_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10) - 60_000)
                .putInt("in_app_answer_count", 70).apply();
    }

    /** The rating prompt on the collections screen, or null. */
    static AppRatingDialog prompt(CollectionsActivity collections) {
        // Idling lets a pending dialog fragment commit; the lookup returns null when no prompt was
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (AppRatingDialog) collections.getSupportFragmentManager().findFragmentByTag("dialog_app_rating");
    }

    /** The prompt appears once the defaults are met; "later" postpones it. */
    @Test
    public void promptAppearsWhenDefaultsAreMetAndLaterPostponesIt() {
        meetDefaultConditions();
        CollectionsActivity collections = SettingsTest.startSignedIn(backend);
        AppRatingDialog dialog = prompt(collections);
        assertNotNull(dialog);
        // The count is taken after the prompt appeared, so only the click's events are compared.
        int events = SettingsTest.eventCount();

        dialog.requireDialog().findViewById(R.id.dialog_fragment_later).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prompt(collections));
        // Each "later" adds one to this counter; three of them stop the prompt.
        assertEquals(1, stats().getInt("app_rating_later_count", 0));
        assertTrue(System.currentTimeMillis() - stats().getLong("app_rating_last_shown", 0) < 60_000);
        assertFalse(stats().getBoolean("app_rating_never_show", false));
        assertEquals(Arrays.asList("rating_later_click"), SettingsTest.eventsSince(events));

        // shown a moment ago: not again before two days have passed
        assertNull(prompt(Robolectric.buildActivity(CollectionsActivity.class).setup().get()));
    }

    /** Each condition short by one keeps the prompt away, as does "never show". */
    @Test
    public void promptStaysAwayWhileAConditionIsShort() {
        CollectionsActivity collections = SettingsTest.startSignedIn(backend);
        assertNull(prompt(collections));
        // Each editor holds a single value one step short of a default: 9 launches, 9 days, 69
        // answers, shown one day ago against a two-day gap, or never-show set.
        long day = TimeUnit.DAYS.toMillis(1);
        SharedPreferences.Editor[] shortOne = {
                stats().edit().putInt("app_launch_count", 9),
                stats().edit().putLong("first_app_launch_time", System.currentTimeMillis() - 9 * day),
                stats().edit().putInt("in_app_answer_count", 69),
                stats().edit().putLong("app_rating_last_shown", System.currentTimeMillis() - day),
                stats().edit().putBoolean("app_rating_never_show", true),
        };
        for (int i = 0; i < shortOne.length; i++) {
            // Every case starts from cleared stats with the defaults met, then applies its one
            // short value, so only that value differs.
            stats().edit().clear().apply();
            meetDefaultConditions();
            shortOne[i].apply();
            // The case index in the message names which condition let the prompt through.
            assertNull("case " + i, prompt(Robolectric.buildActivity(CollectionsActivity.class).setup().get()));
        }
        stats().edit().clear().apply();
        // With the defaults alone the prompt does appear, so each null above came from its short
        // value.
        meetDefaultConditions();
        assertNotNull(prompt(Robolectric.buildActivity(CollectionsActivity.class).setup().get()));
    }

    /** The third "later" stops the prompt for good. */
    @Test
    public void thirdLaterStopsThePrompt() {
        meetDefaultConditions();
        // Two earlier "later" clicks make the next one the third.
        stats().edit().putInt("app_rating_later_count", 2).apply();
        CollectionsActivity collections = SettingsTest.startSignedIn(backend);
        int events = SettingsTest.eventCount();

        prompt(collections).requireDialog().findViewById(R.id.dialog_fragment_later).performClick();
        // The flag is checked right after the click, without idling, so it is written during the
        // click itself.
        assertTrue(stats().getBoolean("app_rating_never_show", false));
        // The third "later" logs an automatic "never" event after its own click event.
        assertEquals(Arrays.asList("rating_later_click", "rating_automatic_never"), SettingsTest.eventsSince(events));
    }

    /** "positive" opens the app's store page and stops the prompt. */
    @Test
    public void positiveOpensStorePageAndStopsThePrompt() {
        meetDefaultConditions();
        CollectionsActivity collections = SettingsTest.startSignedIn(backend);
        int events = SettingsTest.eventCount();

        prompt(collections).requireDialog().findViewById(R.id.dialog_fragment_positive).performClick();
        // The positive button opens the store listing by a market URI built from the app's package
        // id.
        Intent store = shadowOf(collections).getNextStartedActivity();
        assertEquals("market://details?id=de.selbevia.broccoli", store.getDataString());
        assertTrue(stats().getBoolean("app_rating_never_show", false));
        // The prompt is dismissed after the positive click and does not return on this screen.
        assertNull(prompt(collections));
        assertEquals(Arrays.asList("rating_positive_click"), SettingsTest.eventsSince(events));
    }

    /** "rate us" in settings opens the store page and stops the prompt too. */
    @Test
    public void rateUsInSettingsOpensStorePage() {
        // Settings is opened from the signed-in collections screen.
        SettingsActivity settings = SettingsTest.openSettings(SettingsTest.startSignedIn(backend));

        SettingsTest.click(settings, SettingsTest.RATE);
        assertEquals("market://details?id=de.selbevia.broccoli", shadowOf(settings).getNextStartedActivity().getDataString());
        // The settings "rate us" entry also sets never-show, so the prompt stays away afterwards.
        assertTrue(stats().getBoolean("app_rating_never_show", false));
    }
}
