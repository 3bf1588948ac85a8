/*
 * Robolectric tests for CollectionsActivity, each run with a signed-in user against a local
 * backend server. Each test builds the activity and waits for the list's background load to show
 * its rows. It then acts through the helpers at the bottom: it pulls to refresh, swipes a row,
 * chooses a sort option, or clicks in the drawer. It checks the visible rows, dialogs, toasts,
 * provider row counts, stored preferences or started intents. The helpers idle the main looper
 * before reading, so pending adapter updates, dialogs and fragment commits are applied first.
 */
package de.selbevia.broccoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.session.SessionActivity;
import de.selbevia.broccoli.testing.AppTestRunner;

/** The collections home for a signed-in user against the backend stand-in. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp") // room for every row
public class CollectionsActivityTest extends SignedInTest {
    /**
     * Must match the email the base class signs in with, so the collection the backend store
     * creates appears on this user's list.
     */
    private static final String EMAIL = "erika@example.com";
    /**
     * Titles of the three collections the backend returns for this user; their counts are 4, 4 and
     * 3 questions.
     */
    private static final String HEART = "Anatomy: the heart";
    private static final String BLOOD = "Physiology: blood and electrolytes";
    private static final String PHARMA = "Pharmacology basics";

    @Test
    public void listsTheUsersCollectionsWithCountsAndPullToRefreshReloadsThem() throws Exception {
        // setup() runs the lifecycle through resume; the list loads in the background, so the rows
        // are awaited before any check.
        CollectionsActivity activity = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(activity).size() == 3);
        // the order is the sort's, which the sort test checks
        assertEquals(new java.util.HashSet<>(Arrays.asList(HEART + " | 4 questions", BLOOD + " | 4 questions",
                PHARMA + " | 3 questions")), new java.util.HashSet<>(rows(activity)));

        // made on the web meanwhile
        backend.store().createCollection(EMAIL, "Heart once more", "anatomy-heart");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
        // Plays a finished pull gesture, because a refresh started by the layout itself never
        // reaches the listener here.
        pull(refresh);

        // Both conditions are needed: the reload must bring the new row and the refresh handler
        // must also clear the spinner.
        TestSupport.waitFor(() -> rows(activity).contains("Heart once more | 4 questions") && !refresh.isRefreshing());
    }

    @Test
    public void theSortDialogsTwoOrdersReorderTheList() {
        CollectionsActivity activity = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(activity).size() == 3);
        // the oldest collection was studied last (a session stamps last_user_modified, QuestionResultsDbWriter)
        ContentValues studied = new ContentValues();
        // A current timestamp makes this the most recently modified collection, so the default
        // order puts it first.
        studied.put("last_user_modified", System.currentTimeMillis());
        activity.getContentResolver().update(
                Uri.withAppendedPath(BroccoliProviderContract.Collections.CONTENT_URI, "pharmacology-basics"), studied, null, null);
        TestSupport.waitFor(() -> titles(activity).equals(Arrays.asList(PHARMA, HEART, BLOOD)));

        // The stored order is an SQL ORDER BY clause that keeps downloaded collections first and
        // then sorts by the chosen key.
        chooseSortOption(activity, "Creation date");
        TestSupport.waitFor(() -> titles(activity).equals(Arrays.asList(HEART, BLOOD, PHARMA)));
        assertEquals("downloaded_state DESC, created_at DESC", activity.getSharedPreferences("shared_prefs",
                Context.MODE_PRIVATE).getString("collection_sort_order", null));

        // Choosing the other option again must restore the order by modification time.
        chooseSortOption(activity, "Last modified");
        TestSupport.waitFor(() -> titles(activity).equals(Arrays.asList(PHARMA, HEART, BLOOD)));
    }

    @Test
    public void swipingADownloadedCollectionAwayAsksThenDeletesItsLocalData() {
        // Downloaded before the activity is built, so the first load already shows this row as
        // stored and with its progress.
        download("physiology-blood");
        CollectionsActivity activity = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        // downloaded ones come first, with their progress
        TestSupport.waitFor(() -> rows(activity).size() == 3 && rows(activity).get(0).equals(BLOOD + " | 0/4 questions"));

        // Position 0 is the downloaded row, because downloaded collections sort first.
        swipeLeft(activity.findViewById(R.id.rv_collections), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Delete collection?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Once the data is deleted the subtitle goes back from progress ("0/4 questions") to a
        // plain count.
        TestSupport.waitFor(() -> rows(activity).contains(BLOOD + " | 4 questions"));
        // the order is the sort's, which the sort test checks
        assertEquals(new java.util.HashSet<>(Arrays.asList(HEART + " | 4 questions", BLOOD + " | 4 questions",
                PHARMA + " | 3 questions")), new java.util.HashSet<>(rows(activity)));
        // Only one collection was stored, so deleting it must leave no relation rows and no
        // question rows at all.
        assertEquals(0, count(activity, BroccoliProviderContract.RelationsCollectionQuestions.CONTENT_URI));
        assertEquals(0, count(activity, BroccoliProviderContract.Questions.CONTENT_URI));
    }

    @Test
    public void onlyStoredRowsSwipeAndUnsyncedAnswersGetTheirOwnWarningWhichCancelKeeps() {
        // The collection is stored first; the unsynced answer below refers to it by collection and
        // question id.
        download("physiology-blood");
        // an answer given offline, not yet sent (QuestionResultsDbWriter writes is_synced=0)
        ContentValues answer = new ContentValues();
        answer.put("result_collection_id", "physiology-blood");
        answer.put("result_question_id", "qp1");
        answer.put("is_synced", 0);
        TestSupport.app().getContentResolver().insert(BroccoliProviderContract.QuestionResults.CONTENT_URI, answer);
        CollectionsActivity activity = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        // The row is matched by prefix only; it must show the progress of the stored collection.
        TestSupport.waitFor(() -> rows(activity).size() == 3 && rows(activity).get(0).startsWith(BLOOD + " | 0/4"));

        // Position 1 is not stored; the swipe must open no dialog, and none has been shown yet in
        // this test.
        swipeLeft(activity.findViewById(R.id.rv_collections), 1); // not downloaded: nothing to delete
        assertNull(ShadowDialog.getLatestDialog());

        swipeLeft(activity.findViewById(R.id.rv_collections), 0);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete unsynced collection?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The unsynced case has its own title and positive label, which tells it apart from the
        // plain delete dialog.
        assertEquals("Delete anyway", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal and any posted work run before the provider is checked.
        idle();

        // Cancel keeps everything: all 4 relation rows, the unsent answer, and the progress shown
        // in the row.
        assertEquals(4, count(activity, BroccoliProviderContract.RelationsCollectionQuestions.CONTENT_URI));
        assertEquals(1, count(activity, BroccoliProviderContract.QuestionResults.CONTENT_URI));
        assertTrue(rows(activity).get(0).startsWith(BLOOD + " | 0/4"));
    }

    @Test
    public void pullToRefreshOfflineSaysSoAndStopsTheSpinner() throws Exception {
        CollectionsActivity activity = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(activity).size() == 3);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the app treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
        pull(refresh);
        // Checked right after the pull with no waiting, so the offline branch must toast and stop
        // the spinner at once, within the listener call.
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void theDrawersResumeButtonOpensTheMostRecentCollection() {
        download("physiology-blood");
        // the session screen keeps the collection it showed last (SessionActivity)
        TestSupport.app().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE).edit()
                .putString("recent_collection", "physiology-blood").apply();
        // Starting the activity may start others itself. The empty loop pops them all, so the
        // intent checked later is the one the resume button starts.
        CollectionsActivity activity = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only what the button starts counts
        }

        // Opens the drawer through the toolbar's navigation icon.
        navigationButton(activity.findViewById(R.id.tb_collection)).performClick();
        NavigationView drawer = activity.findViewById(R.id.navigation_drawer_top);
        View resume = drawer.getHeaderView(0).findViewById(R.id.drawer_header_recentButton);
        // The resume button shows here, with a recent collection stored in preferences.
        assertEquals(View.VISIBLE, resume.getVisibility());
        resume.performClick();

        // The start happens after background work; peek waits without taking the intent off the
        // queue.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent session = shadowOf(activity).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("physiology-blood", session.getStringExtra("collection_id"));
        // 4 is the question count of the stored blood collection, passed on to the session.
        assertEquals(4, session.getIntExtra("number_of_questions", 0));
    }

    @Test
    public void theCollectionByIdDialogOpensTheCollection() {
        CollectionsActivity activity = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        // nothing in the screen opens this hidden dialog, so the test shows it as its caller would
        CollectionsActivity.XidDialog.newInstance(0).show(activity.getSupportFragmentManager(), "xid");
        // Lets the fragment transaction commit so the dialog is actually shown.
        idle();
        // This dialog is a platform AlertDialog, unlike the appcompat dialogs in the other tests.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Set the xid of the session to duplicate", shadowOf(dialog).getTitle().toString());
        EditText xid = TestSupport.first(dialog.getWindow().getDecorView(), EditText.class);
        xid.setText("pharmacology-basics");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The dialog opens the collection through the download screen in question mode, not the
        // session directly.
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("pharmacology-basics", download.getStringExtra("x_id"));
        assertEquals("question", download.getStringExtra("mode"));
    }

    // ------------------------------------------------------------------ steps

    private static void idle() {
        // Runs tasks due within the next 50 ms of the main looper's clock, which gives short
        // posted delays time to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The rows as shown, top to bottom: "title | subtitle". */
    private static List<String> rows(CollectionsActivity activity) {
        // Flushes pending adapter updates and layout, so the children match the current data.
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_collections);
        // Keyed by adapter position, so the rows come out in list order even when child indexes
        // differ from positions.
        TreeMap<Integer, String> shown = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int position = list.getChildAdapterPosition(row);
            // Views that are being removed or animated away have no adapter position and are
            // skipped.
            if (position == RecyclerView.NO_POSITION) continue;
            shown.put(position, ((TextView) row.findViewById(R.id.item_collection_title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.item_collection_subtitle)).getText());
        }
        return new ArrayList<>(shown.values());
    }

    private static List<String> titles(CollectionsActivity activity) {
        List<String> titles = new ArrayList<>();
        // The title is everything before the first " | "; for "Pharmacology basics | 3 questions"
        // it is "Pharmacology basics".
        for (String row : rows(activity)) titles.add(row.substring(0, row.indexOf(" | ")));
        return titles;
    }

    /** Toolbar sort action -> the sort dialog -> the option with this label. */
    private static void chooseSortOption(CollectionsActivity activity, String label) {
        // clickMenuItem returns false if the menu holds no such item, so a missing sort action
        // fails here.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_sort_collections));
        idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (label.equals(options.getAdapter().getItem(i).toString())) {
                // Clicks through the list view, as a tap would, so the dialog's own click handler
                // picks the option.
                options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
                return;
            }
        }
        throw new AssertionError("no sort option " + label);
    }

    /**
     * A finished pull gesture: the spinner shows and the layout's refresh listener runs (Robolectric
     * runs no view animations, so the end of the gesture is played here).
     */
    private static void pull(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        // The spinner is set first, as the gesture would, so the test can check that the refresh
        // handler clears it.
        refresh.setRefreshing(true);
        // Reads the layout's private listener field by reflection; this breaks if the library
        // renames that field.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /** A finger drags the row at this position from the right edge to the left, then the row settles. */
    private static void swipeLeft(RecyclerView list, int position) {
        // Throws if the row has not been laid out, which is why the class asks for a tall screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        // The drag starts at 90% of the width, at the row's vertical middle.
        float from = list.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves of 8% of the width each, 20 ms apart, reach 10% of the width; for a 400 px
        // list, 360 down to 40.
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    from - step * list.getWidth() * 0.08f, y, 0));
        }
        // The finger lifts at the same point as the last move, 0.9 - 0.8 = 10% of the width.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                from - list.getWidth() * 0.8f, y, 0));
        // Twenty 100 ms frames (2 s of looper time) let the settle animation end and the swipe
        // callback run.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first ImageButton child is taken as the navigation icon; another ImageButton
            // placed before it would be clicked instead.
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }

    /**
     * The collection's questions and pictures stored, by the code the list runs once the collection's
     * permission check has passed (CollectionDownloadHelper.loadCollectionForId -> BackendAccess).
     */
    private void download(String collectionId) {
        // Calls the download directly, without the permission check the screen runs first.
        TestSupport.app().backendAccess.loadCollection(user.getUserId(), collectionId, null, true);
        // The call returns before the data is stored; the test polls until the collection's
        // downloaded_picture_state reads 1.
        TestSupport.waitFor(() -> {
            try (Cursor c = TestSupport.app().getContentResolver().query(BroccoliProviderContract.DownloadedCollections.CONTENT_URI,
                    new String[]{"downloaded_picture_state"}, "collection_id=?", new String[]{collectionId}, null)) {
                return c.moveToFirst() && c.getInt(0) == 1;
            }
        });
    }

    private static int count(Context context, Uri uri) {
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            // Counts every row at the URI, with no selection.
            return c.getCount();
        }
    }
}
