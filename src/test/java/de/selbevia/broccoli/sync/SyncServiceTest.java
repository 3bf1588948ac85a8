/*
 * Runs the whole sync path under Robolectric, against the test backend that SignedInTest provides.
 * It opens a collection from the list through the download helper and answers a question on the
 * session screen, which stores a result locally. It then stores a feedback rating while the
 * network is removed, goes online again and leaves the page so the stored result and feedback are
 * posted. The order matters: the list row must be bound before the download is triggered, and the
 * session must be built from the intent the list started. The network must be gone before the
 * feedback is sent and back before the page is left.
 */
package de.selbevia.broccoli.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static de.selbevia.broccoli.session.SessionScreen.answer;
import static de.selbevia.broccoli.session.SessionScreen.result;
import static de.selbevia.broccoli.session.SessionScreen.storedFeedback;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;

import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.collections.CollectionListFragment;
import de.selbevia.broccoli.databinding.ItemCollectionBinding;
import de.selbevia.broccoli.session.SessionActivity;
import de.selbevia.broccoli.testing.AppTestRunner;
import de.selbevia.broccoli.SignedInTest;

/**
 * The sync service runs when a collection is opened (before its download), and when a question
 * page is left; it posts the stored results and feedback. The collection is opened as the list does
 * once its access check has granted access (the check stays in force; the test starts behind it).
 */
@RunWith(AppTestRunner.class)
public class SyncServiceTest extends SignedInTest {
    private static final String EMAIL = "erika@example.com";
    private static final String COLLECTION = "anatomy-heart";
    @Test
    public void syncPostsResultsAndFeedbackKeepsServerIdsAndListShowsCompletedCount() {
        // setup() takes the list through create, start and resume; the rows load after that, so
        // the test polls for its row below.
        ActivityController<CollectionsActivity> listController = Robolectric.buildActivity(CollectionsActivity.class).setup();
        CollectionsActivity collections = listController.get();
        RecyclerView list = collections.findViewById(R.id.rv_collections);
        // row() returns null until the row for COLLECTION is attached and bound, so this polls
        // until the list has shown it.
        TestSupport.waitFor(() -> row(list) != null);
        // The fragment is looked up by its tag only to reach its download helper.
        CollectionListFragment fragment = (CollectionListFragment) collections.getSupportFragmentManager().findFragmentByTag("collection_list_fragment");
        // What CollectionCallback runs once the access check grants access: the sync, then the download.
        fragment.collectionDownloadHelper.triggerCollectionDownload(collections, row(list).getCollectionItem());
        // The session screen is started only after the sync and the download have finished. peek
        // leaves the intent queued, and the next line takes it.
        TestSupport.waitFor(() -> Shadows.shadowOf(collections).peekNextStartedActivity() != null);
        Intent sessionIntent = Shadows.shadowOf(collections).getNextStartedActivity();
        // Pausing and stopping the list puts it in the background, as the session screen does; it
        // is restarted at the end of the test to read the new count.
        listController.pause().stop();

        // The session is built from the intent the list started, so it gets that intent's extras.
        ActivityController<SessionActivity> sessionController = Robolectric.buildActivity(SessionActivity.class, sessionIntent).setup();
        SessionActivity session = sessionController.get();
        TestSupport.waitFor(() -> answer(session, "qa1-b") != null);
        answer(session, "qa1-b").llAnswercontainer.performClick();
        // Clicking the answer stores a result for qa1, and the feedback link shows once the answer
        // is evaluated; both must be true before the rating step.
        TestSupport.waitFor(() -> result(COLLECTION, "qa1") != null && answer(session, "qa1-b").tvFeedback.isShown());

        // Offline, a rating is only stored.
        ConnectivityManager connectivity = (ConnectivityManager) session.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = Shadows.shadowOf(connectivity);
        // The current network info is kept so it can be restored later; a null active network is
        // what makes the app see itself as offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        answer(session, "qa1-b").tvFeedback.performClick();
        // Idling the main looper lets the feedback dialog fragment be committed, so the lookup
        // below finds it; requireView throws if the dialog has no view.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View dialog = session.getSupportFragmentManager().findFragmentByTag("feedback_dialog").requireView();
        dialog.findViewById(R.id.feedback_positive).performClick();
        dialog.findViewById(R.id.feedback_sendBtn).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // storedFeedback() counts feedback kept locally for a later sync; the one rating just sent
        // must be there.
        assertEquals(1, storedFeedback());
        JobScheduler jobs = (JobScheduler) session.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // An empty pending list shows that sending feedback while offline enqueued no sync job.
        assertTrue("no sync while offline", jobs.getAllPendingJobs().isEmpty());

        // Online again, leaving the question page syncs.
        network.setActiveNetworkInfo(online);
        // The back press and the destroy leave the question page, which is what starts the sync
        // now that the network is back.
        session.onBackPressed();
        sessionController.pause().stop().destroy();
        // Both changes mark a finished sync: the local feedback queue is empty, and the result row
        // has is_synced set to 1.
        TestSupport.waitFor(() -> storedFeedback() == 0 && result(COLLECTION, "qa1").getAsInteger("is_synced") == 1);

        // The first result the backend stored for this user and collection is the one posted for
        // qa1.
        JsonObject posted = backend.store().results(EMAIL, COLLECTION).get(0).getAsJsonObject();
        assertEquals("qa1-b", posted.getAsJsonObject("answer").get("id").getAsString());
        // The id the server gave the result is written back to the local row as result_id.
        assertEquals(posted.get("id").getAsString(), result(COLLECTION, "qa1").getAsString("result_id"));
        assertEquals("positive", backend.store().feedback(EMAIL).get(0).getAsJsonObject().get("type").getAsString());

        // Restarting the list makes it show the collection's completed count again; one answered
        // question gives "1/4 questions".
        listController.restart().resume();
        TestSupport.waitFor(() -> row(list) != null && "1/4 questions".contentEquals(
                ((TextView) row(list).getRoot().findViewById(R.id.item_collection_subtitle)).getText()));
    }

    /**
     * Scans only the attached child views, so it returns null while the row is unbound or scrolled
     * off; the row is matched by collection id.
     */
    private static ItemCollectionBinding row(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ItemCollectionBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (row != null && COLLECTION.equals(row.getCollectionItem().getCollectionId())) return row;
        }
        return null;
    }
}
