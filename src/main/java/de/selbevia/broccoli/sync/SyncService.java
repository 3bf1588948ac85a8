/*
 * Background job that uploads not-yet-synced question results and stored feedback to the backend
 * for a given user. enqueueWork queues an intent. onHandleWork reads the user_id and
 * trigger_collection_download extras, then runs syncResults and after it syncFeedback. Each sync
 * queries the content provider, turns the cursor rows into request objects and hands them to
 * backendAccess. feedbackListFromCursor stores the row ids it read in the feedbackIds field, and
 * syncFeedback passes that field on together with the request.
 */
package de.selbevia.broccoli.sync;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.feedback.Feedback;
import de.selbevia.broccoli.feedback.FeedbackRequest;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.session.Collection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SyncService extends InjectableSyncService {

    @Inject
    public BackendAccess backendAccess;

    /**
     * Row _id values of the entries in the last list built by feedbackListFromCursor, in the same
     * order; each call replaces the list.
     */
    private List<Integer> feedbackIds;

    public static void enqueueWork(Context context, Intent work) {
        // Uses job id 1; JobIntentService expects the same id on every enqueue for a given service
        // class.
        JobIntentService.enqueueWork(context, SyncService.class, 1, work);
    }

    private List<Feedback> feedbackListFromCursor(Cursor cursor) {
        List<Feedback> feedbacks = new ArrayList<>();
        feedbackIds = new ArrayList<>();

        com.google.gson.Gson gson = new com.google.gson.Gson();
        while(cursor.moveToNext()) {
            String current = cursor.getString(cursor.getColumnIndex("feedback_json"));
            // Rows with null or empty JSON are skipped and their id is not recorded, so feedbacks
            // and feedbackIds stay the same length and index-aligned.
            if (!TextUtils.isEmpty(current)) {
                feedbacks.add(gson.fromJson(current, Feedback.class));
                feedbackIds.add(cursor.getInt(cursor.getColumnIndex("_id")));
            }
        }
        return feedbacks;
    }

    private List<Collection.QuestionResult> resultArrayFromCursor(Cursor cursor) {

        List list = new ArrayList<Collection.QuestionResult>();
        while( cursor.moveToNext() ) {
            Collection.QuestionResult currentResult = new Collection.QuestionResult();
            currentResult.setId(cursor.getString(cursor.getColumnIndex("result_id")));
            currentResult.setQuestionId(cursor.getString(cursor.getColumnIndex("result_question_id")));
            currentResult.setAnswerId(cursor.getString(cursor.getColumnIndex("result_answer_id")));
            currentResult.setCollectionId(cursor.getString(cursor.getColumnIndex("result_collection_id")));
            // Flags are stored as integers; only exactly 1 maps to true, and any other value, such
            // as 0 or 2, maps to false.
            currentResult.setUsedHintAsHelp(cursor.getInt(cursor.getColumnIndex("used_hint_help")) == 1);
            currentResult.setUsedHintAsNonsense(cursor.getInt(cursor.getColumnIndex("used_hint_nonsense")) == 1);
            currentResult.setUsedHighlight(cursor.getInt(cursor.getColumnIndex("highlight")) == 1);
            currentResult.setUsedCaseHighlight(cursor.getInt(cursor.getColumnIndex("case_highlight")) == 1);
            currentResult.setWasAnswerCorrect(cursor.getInt(cursor.getColumnIndex("correct")) == 1);
            currentResult.setHasGivenUp(cursor.getInt(cursor.getColumnIndex("given_up")) == 1);
            currentResult.setTimeSpent(cursor.getInt(cursor.getColumnIndex("time_spent")));
            currentResult.setUpdatedAt(cursor.getString(cursor.getColumnIndex("time_updated")));
            list.add(currentResult);
        }
        return list;
    }

    private void sendSyncDoneBroadCast(Context context) {
        Intent intent = new Intent("de.selbevia.broccoli.ACTION_DATA_SYNC_DONE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void syncFeedback(String userId) {
        // No selection is passed, so every stored feedback row is read, not only unsent ones.
        Cursor feedbackCursor = getContentResolver().query(BroccoliProviderContract.Feedback.CONTENT_URI, null, null, null, null);

        if (feedbackCursor != null && feedbackCursor.getCount() >= 1) {
            if (!TextUtils.isEmpty(userId)) {
                FeedbackRequest feedbackRequest = new FeedbackRequest(feedbackListFromCursor(feedbackCursor));
                backendAccess.postFeedback(userId, feedbackRequest, feedbackIds);
            }
            feedbackCursor.close();
        } else if (feedbackCursor != null) {
            feedbackCursor.close();
        }
    }

    private void syncResults(String userId, boolean trigger_collection_download) {
        // Selects only rows whose is_synced column is 0, meaning results that have not been
        // uploaded.
        String[] args = new String[]{"0"};

        Cursor cursor = getContentResolver().query(BroccoliProviderContract.QuestionResults.CONTENT_URI, null, "is_synced=?", args, null);

        if ( cursor != null && cursor.getCount() >= 1 ) {
            if(!TextUtils.isEmpty(userId)) {
                QuestionResults results = new QuestionResults(resultArrayFromCursor(cursor));
                backendAccess.postResults(userId, results, trigger_collection_download);
            }
            cursor.close();
        } else {
            if(trigger_collection_download)
                sendSyncDoneBroadCast(getApplicationContext());
            if(cursor != null)
                cursor.close();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String userId = intent.getStringExtra("user_id");
        boolean trigger_collection_download = intent.getBooleanExtra("trigger_collection_download", false);

        // Without a user id, neither results nor feedback are synced.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Results are posted before feedback; the trigger flag only affects the results step.
        syncResults(userId, trigger_collection_download);
        syncFeedback(userId);
    }
}
