/*
 * Walks the no-access screen the way a user reaches it, with every permission refused by the
 * backend. The first test starts the app through the splash screen, taps a collection, captures
 * the BaseImplPermissionErrorActivity intent started for a result, and then tries each remedy on a
 * screen built from it: the licence page, a support request, retry, and back. The second opens a
 * session, hands the screen's retry result back to the session, and expects a fresh fetch with the
 * "retry_cta" trigger; a cancelled result then closes the session. The helpers drain Robolectric's
 * queues of started activities and read analytics events and provider rows.
 */
package de.selbevia.broccoli.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.SplashActivity;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.session.SessionActivity;
import de.selbevia.broccoli.testing.AppTestRunner;
import zendesk.support.RequestProvider;
import zendesk.support.Support;
import de.selbevia.broccoli.SignedInTest;

/** The no-access screen, reached as a user reaches it: the stand-in refuses every permission. */
@RunWith(AppTestRunner.class)
public class PermissionErrorScreenTest extends SignedInTest {

    @Test
    public void tappingACollectionIsRefusedAndTheNoAccessScreenOffersItsRemedies() {
        // the app's start: the launcher finds the stored account and opens the collections screen
        TestSupport.app().setUser(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView list = collections.findViewById(R.id.rv_collections);
        // Waits for the three collections and for the start-up fetch, so the tap below is checked
        // against a filled permission cache.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && fetchTriggers(collections, 0).contains("app_init"));
        // A measure and layout at a fixed 480 by 800 size gives the recycler its item views;
        // without them findViewHolderForAdapterPosition(0) has no holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // awaitRefusals may return more than asked for; only the first refusal is inspected.
        Intent refusal = awaitRefusals(collections, 1).get(0);
        assertEquals("ERROR_ACCESS_REQUIRED", refusal.getStringExtra("permission_error_code"));
        assertEquals("question", refusal.getStringExtra("permission_error_target"));
        // The refused tap stored no question rows.
        assertEquals(0, count(BroccoliProviderContract.Questions.CONTENT_URI));

        BaseImplPermissionErrorActivity screen = Robolectric.buildActivity(BaseImplPermissionErrorActivity.class, refusal).setup().get();
        assertEquals(collections.getString(R.string.permission_error_message_access_required),
                ((TextView) screen.findViewById(R.id.permission_error_message)).getText().toString());
        // With ERROR_ACCESS_REQUIRED, the knowledge and Wi-Fi remedies stay hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.permission_error_open_knowledge).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.permission_error_open_wifi_settings).getVisibility());

        // buy a licence: the licence page, with a web token
        screen.findViewById(R.id.permission_error_buy_license).performClick();
        // nextStarted skips and discards started intents until it reaches the VIEW one.
        Uri page = nextStarted(screen, i -> Intent.ACTION_VIEW.equals(i.getAction())).getData();
        // The query is cleared so that only the page address is compared; the token is only
        // checked for being non-empty.
        assertEquals("http://127.0.0.1:8085/nolicense", page.buildUpon().clearQuery().build().toString());
        assertFalse(page.getQueryParameter("token").isEmpty());

        // help: a support request, written and sent
        RequestProvider support = Support.INSTANCE.provider().requestProvider();
        // Counted before the click, so the new request is the one at index sent.
        int sent = support.getSentRequests().size();
        screen.findViewById(R.id.permission_error_contact_support).performClick();
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        // The help text goes into the first EditText found in the dialog's view tree.
        TestSupport.first(help.getWindow().getDecorView(), EditText.class).setText("I cannot open my questions");
        help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> support.getSentRequests().size() == sent + 1);
        assertEquals("I cannot open my questions", support.getSentRequests().get(sent).getDescription());

        // retry hands the retry back to the caller
        screen.findViewById(R.id.permission_error_retry).performClick();
        // Retry finishes the screen with RESULT_OK and a true "retry" extra for the caller.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("retry", false));

        // back closes it as cancelled
        ActivityController<BaseImplPermissionErrorActivity> again = Robolectric.buildActivity(BaseImplPermissionErrorActivity.class, refusal).setup();
        again.get().onBackPressed();
        assertTrue(again.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again.get()).getResultCode());
    }

    @Test
    public void retryFromAQuestionRechecksWithAFreshFetchAndBackClosesTheSession() {
        // the app's start fetches the permissions; then, behind the collection's check, the session opens
        ActivityController<CollectionsActivity> collections = Robolectric.buildActivity(CollectionsActivity.class).setup();
        TestSupport.waitFor(() -> fetchTriggers(collections.get(), 0).contains("app_init"));
        // Pausing and stopping the collections screen puts it behind the session, as when a new
        // screen covers it.
        collections.pause().stop();
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class,
                TestSupport.downloadCollection(user, "anatomy-heart")).setup().get();
        // the shown question and the one beside it are checked, and both refused
        List<Intent> refusals = awaitRefusals(session, 2);
        assertEquals("ERROR_ACCESS_REQUIRED", refusals.get(0).getStringExtra("permission_error_code"));
        // Counted after the refusals, so fetchTriggers(session, seen) sees only the fetch caused
        // by the retry.
        int seen = FirebaseAnalytics.getInstance(session).getLoggedEvents().size();

        BaseImplPermissionErrorActivity screen = Robolectric.buildActivity(BaseImplPermissionErrorActivity.class, refusals.get(0)).setup().get();
        screen.findViewById(R.id.permission_error_retry).performClick();
        // Delivers the screen's result to the session as the answer to the first refusal's
        // request, as Android does on return.
        shadowOf(session).receiveResult(refusals.get(0), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        // Access is still refused after the fresh fetch, so one more no-access screen is started.
        List<Intent> again = awaitRefusals(session, 1);
        assertEquals(Collections.singletonList("retry_cta"), fetchTriggers(session, seen));
        assertEquals("ERROR_ACCESS_REQUIRED", again.get(0).getStringExtra("permission_error_code"));
        // A retry that is refused again leaves the session open.
        assertFalse(session.isFinishing());

        // leaving the no-access screen without access closes the session
        shadowOf(session).receiveResult(again.get(0), Activity.RESULT_CANCELED, null);
        assertTrue(session.isFinishing());
    }

    /** Waits for the given number of no-access screens started (for a result) from now on. */
    private static List<Intent> awaitRefusals(Activity activity, int count) {
        List<Intent> found = new ArrayList<>();
        TestSupport.waitFor(() -> {
            for (ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult(); r != null;
                 r = shadowOf(activity).getNextStartedActivityForResult()) {
                if (r.intent.getComponent().getClassName().equals(BaseImplPermissionErrorActivity.class.getName())) found.add(r.intent);
            }
            return found.size() >= count;
        });
        return found;
    }

    /**
     * Same result as the stream-based filtering: the triggers of successful fetches logged at
     * index from or later, in log order.
     */
    static List<String> fetchTriggers(Activity activity, int from) {
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
        return events.subList(from, events.size()).stream()
                .filter(e -> e.name.equals("permissions_fetch_succeeded"))
                .map(e -> e.params.getString("trigger"))
                .collect(Collectors.toList());
    }

    /**
     * Drains started intents until one passes wanted; non-matching intents are taken off the queue
     * and lost. The one-element array lets the lambda hand back its match.
     */
    private static Intent nextStarted(Activity activity, Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
                if (wanted.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * try-with-resources closes the cursor after its row count is read.
     */
    private static int count(Uri uri) {
        try (Cursor c = TestSupport.app().getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }
}
