/*
 * Checks what the Application sets up at process start and what it reports later as the app moves
 * between foreground and background. Analytics events are read from the logged events of the
 * FirebaseAnalytics instance. Each phase notes the list's size first, and eventsSince copies only
 * what was logged after that index, so earlier events stay out of the checks. fetchTriggers keeps
 * only the permission fetches and sorts their trigger parameters, so the comparison does not
 * depend on the order in which the fetches finish.
 */
package de.selbevia.broccoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.Support;

@RunWith(AppTestRunner.class)
public class ApplicationServicesTest {

    /**
     * Copies the tail, so later logging cannot change the returned list. index must not exceed the
     * current size.
     */
    private static List<FirebaseAnalytics.Event> eventsSince(int index) {
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(TestSupport.app()).getLoggedEvents();
        return new ArrayList<>(events.subList(index, events.size()));
    }

    /** The triggers of the permission fetches among the events, sorted. */
    private static List<String> fetchTriggers(List<FirebaseAnalytics.Event> events) {
        List<String> triggers = new ArrayList<>();
        for (FirebaseAnalytics.Event e : events) {
            if (e.name.equals("permissions_fetch_succeeded")) triggers.add(e.params.getString("trigger"));
        }
        // Sorted because the fetch from the screen's start and the one from the foreground event
        // can finish in either order.
        java.util.Collections.sort(triggers);
        return triggers;
    }

    /** What the Application sets up when the process starts. */
    @Test
    public void startUpSetsUpSupportRemoteConfigCrashReportingAndLaunchStats() {
        assertTrue(Zendesk.INSTANCE.isInitialized());
        assertEquals("http://127.0.0.1:8085/", Zendesk.INSTANCE.getZendeskUrl());
        assertEquals(Locale.GERMAN, Support.INSTANCE.getHelpCenterLocaleOverride());
        assertNotNull(Support.INSTANCE.provider());

        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // 12 * 60 * 60 is twelve hours in seconds.
        assertEquals(12 * 60 * 60, config.getConfigSettings().getMinimumFetchIntervalInSeconds());
        assertEquals("{\"launchesToRating\":10,\"daysInApp\":10,\"daysSinceLastShown\":2,\"inAppAnswers\":70,\"laterClicksUntilNever\":3}",
                config.getString("android_app_rating_config"));
        // Crash collection follows the build's REPORT_CRASHES flag, whichever value it has.
        assertEquals(BuildConfig.REPORT_CRASHES, FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());

        SharedPreferences stats = TestSupport.app().getSharedPreferences("user_stats", Context.MODE_PRIVATE);
        // A count of 1 shows that this process start was counted once. The first and last launch
        // times must be set and in order.
        assertEquals(1, stats.getInt("app_launch_count", 0));
        assertTrue(stats.getLong("first_app_launch_time", 0) > 0);
        assertTrue(stats.getLong("last_app_launch_time", 0) >= stats.getLong("first_app_launch_time", 0));
    }

    /**
     * Signing in gives the support service the user's identity; the app reports coming to the
     * foreground and leaving it, refetches the permissions when it comes back, and sets its crash
     * key when the collections screen saves its state.
     */
    @Test
    public void foregroundEventsPermissionRefetchAndCrashKey() throws Exception {
        BackendServer backend = TestSupport.startBackend();
        try {
            TestSupport.signIn(backend, "erika@example.com", "secret-123");
            AnonymousIdentity identity = (AnonymousIdentity) Zendesk.INSTANCE.getIdentity();
            assertEquals("Erika Muster", identity.getName());
            assertEquals("erika@example.com", identity.getEmail());

            // Events logged so far, including those from signing in, are skipped through
            // eventsSince(start).
            int start = FirebaseAnalytics.getInstance(TestSupport.app()).getLoggedEvents().size();
            ActivityController<CollectionsActivity> screen = Robolectric.buildActivity(CollectionsActivity.class).setup();
            // the collections screen fetches them on start, and the process coming to the foreground
            TestSupport.waitFor(() -> fetchTriggers(eventsSince(start)).size() == 2);
            // Two fetches arrive, one triggered by the process coming to the foreground and one by
            // the app's initial fetch, and the first new event is app_refocus.
            assertEquals(Arrays.asList("app_foreground", "app_init"), fetchTriggers(eventsSince(start)));
            assertEquals("app_refocus", eventsSince(start).get(0).name);

            screen.saveInstanceState(new Bundle());
            // The crash key is set when the screen saves its state, and only its presence is
            // checked.
            assertNotNull(FirebaseCrashlytics.getInstance().getCustomKeys().get("collections_multi_selector_size"));

            // to the background; the process lifecycle reports it after its delay
            int left = FirebaseAnalytics.getInstance(TestSupport.app()).getLoggedEvents().size();
            screen.pause().stop();
            // The background event is logged only after a delay, so the looper's clock is advanced
            // by a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("app_defocus", eventsSince(left).get(0).name);

            // back to the foreground: the permissions are fetched again, for that reason
            int back = FirebaseAnalytics.getInstance(TestSupport.app()).getLoggedEvents().size();
            screen.start().resume();
            TestSupport.waitFor(() -> !fetchTriggers(eventsSince(back)).isEmpty());
            assertEquals("app_refocus", eventsSince(back).get(0).name);
            // Returning to the foreground logs app_refocus and exactly one fetch, triggered by
            // app_foreground, with no new app_init fetch.
            assertEquals(Arrays.asList("app_foreground"), fetchTriggers(eventsSince(back)));
        } finally {
            // Stopped in finally because this test starts the server itself rather than in a setup
            // method.
            backend.stop();
        }
    }
}
