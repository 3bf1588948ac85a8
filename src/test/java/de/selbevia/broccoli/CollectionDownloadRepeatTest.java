/*
 * Tests the repeat entries of a collection's menu on the collections screen, as a signed-in user
 * against the backend server. Each test first posts question results for the heart collection
 * through the app's backendAccess and waits until the server holds them. openFromMenu then lays
 * out the list, finds the heart row by its binding, taps a menu entry and builds the download
 * screen from the intent that tap starts. Outcomes are checked in the server's collections, where
 * the last entry is the newest, and in the content provider's collection-question relations.
 */
package de.selbevia.broccoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.databinding.ItemCollectionBinding;
import de.selbevia.broccoli.session.Collection;
import de.selbevia.broccoli.sync.QuestionResults;
import de.selbevia.broccoli.testing.AppTestRunner;

/** Practise a collection again, all its questions or only the wrongly answered ones. */
@RunWith(AppTestRunner.class)
public class CollectionDownloadRepeatTest extends SignedInTest {

    /**
     * The server stores results and collections under this address, so every server lookup uses
     * it.
     */
    private static final String EMAIL = "erika@example.com";

    @Test
    public void practiseAgainCreatesTheCollectionOnTheServerAndDownloadsIt() {
        // an earlier session answered two questions of the collection, one of them wrongly
        TestSupport.app().backendAccess.postResults(user.getUserId(), new QuestionResults(Arrays.asList(
                result("qa1", "qa1-a"), result("qa2", "qa2-a"))), false);
        // Results are posted asynchronously, so the test waits until the server holds both before
        // opening the screen that reads them.
        TestSupport.waitFor(() -> backend.store().results(EMAIL, "anatomy-heart").size() == 2);
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class).setup().get();

        Intent wrongOnes = repeatFromMenu(collections, R.string.collection_menu_repeat_wrong_answers);
        JsonObject created = newest(backend.store().collections(EMAIL));
        assertEquals("Anatomy: the heart (wrong answers)", created.get("title").getAsString());
        // Only one of the two answers counts as wrong, so the wrong-answers collection has one
        // question, while the full repeat below has four.
        assertEquals(1, created.get("number_of_questions").getAsInt());
        assertSessionOn(wrongOnes, created.get("id").getAsString(), 1);

        Intent all = repeatFromMenu(collections, R.string.collection_menu_repeat_session);
        created = newest(backend.store().collections(EMAIL));
        assertEquals("Anatomy: the heart (repeat)", created.get("title").getAsString());
        assertSessionOn(all, created.get("id").getAsString(), 4);
    }

    @Test
    public void aRepeatTheServerRefusesShowsTheErrorScreenWithRetryAndBack() {
        TestSupport.app().backendAccess.postResults(user.getUserId(), new QuestionResults(Arrays.asList(result("qa1", "qa1-a"))), false);
        TestSupport.waitFor(() -> backend.store().results(EMAIL, "anatomy-heart").size() == 1);
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        // the list shows a wrong answer, which meanwhile was answered right elsewhere
        RecyclerView list = collections.findViewById(R.id.rv_collections);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Answering qa1 again with qa1-b makes the server record it as correct, so the list still
        // offers a wrong answer the server no longer has.
        TestSupport.app().backendAccess.postResults(user.getUserId(), new QuestionResults(Arrays.asList(result("qa1", "qa1-b"))), false);
        TestSupport.waitFor(() -> backend.store().results(EMAIL, "anatomy-heart").get(0).getAsJsonObject().get("was_answer_correct").getAsBoolean());

        CollectionDownloadActivity progress = openFromMenu(collections, R.string.collection_menu_repeat_wrong_answers).get();
        TextView title = progress.findViewById(R.id.tv_session_title);
        // Each poll advances the looper's clock by a second so that delayed steps of the download
        // screen run, until the title shows the generic error.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return title.getText().toString().equals(progress.getString(R.string.session_downloading_generic_error));
        });
        // The refused repeat creates no collection: the server still holds three, the same count
        // the list showed.
        assertEquals(3, backend.store().collections(EMAIL).size());

        progress.findViewById(R.id.btn_session_retry).performClick();
        // Retry switches the title back to downloading at once, and then it fails the same way.
        assertEquals(progress.getString(R.string.session_downloading), title.getText().toString());
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return title.getText().toString().equals(progress.getString(R.string.session_downloading_generic_error));
        });
        progress.findViewById(R.id.tv_session_back).performClick();
        assertTrue(progress.isFinishing());
    }

    @Test
    public void leavingAndReturningAfterTheCollectionArrivedCreatesNoSecondOne() {
        TestSupport.app().backendAccess.postResults(user.getUserId(), new QuestionResults(Arrays.asList(result("qa1", "qa1-a"))), false);
        TestSupport.waitFor(() -> backend.store().results(EMAIL, "anatomy-heart").size() == 1);
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        int before = backend.store().collections(EMAIL).size();
        // A one-element array lets the anonymous receiver update a count that the test's lambdas
        // read.
        int[] inserted = new int[1];
        LocalBroadcastManager.getInstance(collections).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                inserted[0]++;
            }
        }, new IntentFilter("de.selbevia.broccoli.ACTION_QUESTION_DATA_INSERTED"));

        ActivityController<CollectionDownloadActivity> progress = openFromMenu(collections, R.string.collection_menu_repeat_session);
        TestSupport.waitFor(() -> inserted[0] == 1);
        // the user leaves the screen and comes back while the progress bar still runs
        progress.pause().resume();
        // A fixed half second is waited out so that any further insert broadcast has time to
        // arrive before the count is checked.
        long settled = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(500);
        TestSupport.waitFor(() -> System.nanoTime() > settled);
        Intent session = TestSupport.followToSession(progress.get());

        assertEquals(1, inserted[0]);
        assertEquals(before + 1, backend.store().collections(EMAIL).size());
        assertSessionOn(session, newest(backend.store().collections(EMAIL)).get("id").getAsString(), 4);
    }

    /** Opens the menu of the heart collection's row, taps the entry and follows the download screen to the session. */
    private static Intent repeatFromMenu(CollectionsActivity collections, int entry) {
        return TestSupport.followToSession(openFromMenu(collections, entry).get());
    }

    /** Opens the menu of the heart collection's row, taps the entry and starts the download screen it opens. */
    private static ActivityController<CollectionDownloadActivity> openFromMenu(CollectionsActivity collections, int entry) {
        RecyclerView list = collections.findViewById(R.id.rv_collections);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        // Measuring and laying out at 480 by 800 makes the RecyclerView create its child views,
        // which the loop below searches.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ItemCollectionBinding row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            ItemCollectionBinding binding = androidx.databinding.DataBindingUtil.getBinding(list.getChildAt(i));
            // The row is found by the bound item's collection id, not by its position in the list.
            if (binding.getCollectionItem().getCollectionId().equals("anatomy-heart")) row = binding;
        }
        row.ivCollectionAction.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CollectionMenuBottomSheet menu = (CollectionMenuBottomSheet) collections.getSupportFragmentManager().findFragmentByTag("collection_menu");
        ViewGroup entries = (ViewGroup) menu.requireView();
        for (int i = 0; i < entries.getChildCount(); i++) {
            View v = entries.getChildAt(i);
            // Entries are matched by text against the string resource, and a matching entry must
            // be visible before it is clicked.
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(collections.getString(entry))) {
                assertEquals(View.VISIBLE, v.getVisibility());
                v.performClick();
            }
        }
        // The menu entry starts the download screen, and its intent is consumed here to build that
        // activity.
        Intent download = shadowOf(collections).getNextStartedActivity();
        assertEquals(CollectionDownloadActivity.class.getName(), download.getComponent().getClassName());
        return Robolectric.buildActivity(CollectionDownloadActivity.class, download).setup();
    }

    private static void assertSessionOn(Intent session, String collectionId, int questions) {
        assertEquals(collectionId, session.getStringExtra("collection_id"));
        assertEquals(questions, session.getIntExtra("number_of_questions", -1));
        // The local database must hold exactly as many collection-question rows for the id as the
        // session intent announces.
        try (Cursor c = TestSupport.app().getContentResolver().query(BroccoliProviderContract.RelationsCollectionQuestions.CONTENT_URI,
                null, "collection_question.collection_id=?", new String[]{collectionId}, null)) {
            assertEquals(questions, c.getCount());
        }
    }

    private static JsonObject newest(JsonArray collections) {
        // The last element of the array, which the tests treat as the collection created most
        // recently.
        return collections.get(collections.size() - 1).getAsJsonObject();
    }

    /**
     * Builds a result for the heart collection. The server decides whether the answer is correct,
     * as the later qa1-b answer for the same question shows.
     */
    private static Collection.QuestionResult result(String questionId, String answerId) {
        Collection.QuestionResult r = new Collection.QuestionResult();
        r.setCollectionId("anatomy-heart");
        r.setQuestionId(questionId);
        r.setAnswerId(answerId);
        return r;
    }
}
