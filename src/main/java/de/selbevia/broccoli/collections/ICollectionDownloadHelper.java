/*
 * Declares the operations for loading the collection list, downloading collections and starting
 * sessions. CollectionsAdapter receives an implementation and passes it to its CollectionCallback,
 * and setAdapter lets the helper refer back to the adapter.
 */
package de.selbevia.broccoli.collections;

import android.content.Context;

public interface ICollectionDownloadHelper {

    Boolean startOfflineSession(Context context);

    boolean isDownloadingCollection();

    void loadCollectionList(String searchString);

    void loadCollectionForId();

    void onDestroy();

    void setUserId(String userId);

    void setAdapter(CollectionsAdapter mAdapter);

    boolean isPictureDownloadForCollectionComplete(String collectionName);

    void startSessionActivity(Context context, String collectionId);

    /**
     * This overload also takes the question index at which the session starts.
     */
    void startSessionActivity(Context context, String collectionId, int startingQuestion);

    void triggerCollectionDownload(Context context, CollectionItem item);

    int getSupportedQuestionsNumber(Context context);
}
