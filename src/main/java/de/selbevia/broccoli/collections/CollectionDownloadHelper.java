/*
 * Drives the collection list's actions. triggerCollectionDownload copies the tapped item's id,
 * timestamp, question count and redownload flag into fields, then does one of three things:
 * enqueues a SyncService job, opens a session from the local database, or resets the item's UI
 * state. loadCollectionForId, startOfflineSession and the two-argument startSessionActivity read
 * those stored fields, so they act on whichever item was triggered last. setAdapter and setUserId
 * must be called before a trigger, because the adapter and user id are used without being passed
 * in.
 */
package de.selbevia.broccoli.collections;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.net.util.NetworkUtils;
import de.selbevia.broccoli.session.SessionActivity;
import de.selbevia.broccoli.sync.SyncService;

import io.reactivex.disposables.Disposable;

@SuppressWarnings("WeakerAccess") public class CollectionDownloadHelper implements ICollectionDownloadHelper {
    private static final String TAG = "CollectionDownloadHelper";
    private final IDatabaseHelper databaseHelper;
    private final BackendAccess backendAccess;
    private final BroccoliAnalytics broccoliAnalytics;
    private CollectionsAdapter adapter;
    /**
     * These fields hold the last triggered item's values. They keep their defaults (false, 0,
     * null) until triggerCollectionDownload runs.
     */
    private boolean redownloadNeeded;
    private int numberOfQuestions;
    private String chosenCollectionId;
    private String modifiedAt;
    private String userId;
    private Disposable disposable;

    public CollectionDownloadHelper(BackendAccess backendAccess, IDatabaseHelper databaseHelper, BroccoliAnalytics broccoliAnalytics) {
        this.backendAccess = backendAccess;
        this.databaseHelper = databaseHelper;
        this.broccoliAnalytics = broccoliAnalytics;
    }

    /**
     * Picks the question cap from total device RAM. MemoryInfo.totalMem is in bytes, so dividing
     * by 1,000,000 gives decimal megabytes. A 3,000,000,000-byte device yields 3000, which is not
     * below 512, so it gets 1000. A 400,000,000-byte device yields 400 and gets 100.
     */
    @Override
    public int getSupportedQuestionsNumber(Context context) {
        //Get the amount of Ram on device
        ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        //divide by 1000000 to make it readable
        int totalMemory = (int) (memInfo.totalMem / 1000000L);
        //Determine the number of questions to start with according to users RAM availability
        boolean ramLimit = totalMemory < 512;
        return ramLimit
                ? 100
                : 1000;
    }

    @Override
    public boolean isDownloadingCollection() {
        return backendAccess.isDownloadingCollection();
    }

    @Override
    public boolean isPictureDownloadForCollectionComplete(String collectionId) {
        return databaseHelper.isPictureDownloadForCollectionComplete(collectionId);
    }

    /**
     * Does nothing unless a collection has been triggered and setUserId supplied a non-empty id.
     * Otherwise it logs a download event and asks the backend for the collection, passing the
     * stored timestamp and redownload flag.
     */
    @Override
    public void loadCollectionForId() {
        if (!TextUtils.isEmpty(chosenCollectionId) && !TextUtils.isEmpty(userId)) {
            broccoliAnalytics.sendActionEventWithAParameter("collection_download", "id", chosenCollectionId);

            backendAccess.loadCollection(userId, chosenCollectionId, modifiedAt, redownloadNeeded);
        }
    }

    /**
     * Only the latest subscription is kept, so onDestroy disposes just that one.
     */
    @Override
    public void loadCollectionList(String userId) {
        disposable = backendAccess.loadCollectionMetaDataList(userId);
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void setAdapter(CollectionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Uses the id from the last triggerCollectionDownload. It opens the session only when that
     * collection is already stored, and reports whether it did.
     */
    @Override
    public Boolean startOfflineSession(Context context) {
        boolean collectionIsOnDatabase = databaseHelper.isCollectionInDatabase(this.chosenCollectionId);
        if (collectionIsOnDatabase) {
            startSessionActivity(context, chosenCollectionId);
        }
        return collectionIsOnDatabase;
    }

    /**
     * Passes the question count stored by the last trigger, or 0 if none has run.
     */
    @Override
    public void startSessionActivity(Context context, String collectionId) {
        startSessionActivity(context, collectionId, numberOfQuestions);
    }

    @Override
    public void startSessionActivity(Context context, String collectionId, int numberOfQuestions) {
        broccoliAnalytics.sendActionEventWithAParameter("collection_open", "id", collectionId);
        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra("collection_id", collectionId);
        intent.putExtra("number_of_questions", numberOfQuestions);
        context.startActivity(intent);
    }

    /**
     * The item's UI state must have been set through setCollectionUIState, because the first and
     * last branches write to it.
     */
    @Override
    public void triggerCollectionDownload(Context context, CollectionItem item) {
        numberOfQuestions = item.getNumberOfQuestionsInCollection();
        chosenCollectionId = item.getCollectionId();
        modifiedAt = item.getModifiedAt();
        redownloadNeeded = item.isRedownloadNeeded();

        CollectionUIState collectionUIState = item.getCollectionUIState();
        // Another download is running and this collection is not stored yet. The item's flags are
        // reset and the progress bar is hidden, and no second download is started.
        if (backendAccess.isDownloadingCollection() && !databaseHelper.isCollectionInDatabase(chosenCollectionId)) {
            collectionUIState.setDownloading(false);
            collectionUIState.setSyncingCollection(false);
            adapter.hideProgressbar();
        } else if (NetworkUtils.isConnectedToNetwork(context)) {
            startSync(context);
        } else {
            // Offline: a stored collection opens directly. Otherwise the downloading flag is
            // cleared and a toast reports the missing network.
            adapter.hideProgressbar();
            if (!databaseHelper.isCollectionInDatabase(chosenCollectionId)) {
                collectionUIState.setDownloading(false);
                showNoNetworkToast(context);
                return;
            } else {
                startSessionActivity(context, chosenCollectionId);
            }
        }
    }

    private void showNoNetworkToast(Context context) {
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, context.getString(R.string.no_network), duration);
        toast.show();
    }

    /**
     * Enqueues the sync job with a collection-download flag and the stored user id. The collection
     * id is not put into this intent.
     */
    private void startSync(Context context) {
        Intent syncIntent = new Intent(context, SyncService.class);
        syncIntent.putExtra("trigger_collection_download", true);
        syncIntent.putExtra("user_id", userId);
        SyncService.enqueueWork(context, syncIntent);
    }
}
