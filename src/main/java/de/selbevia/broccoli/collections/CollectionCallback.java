package de.selbevia.broccoli.collections;

import android.content.Context;
import android.view.View;

import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

/**
 * Provides actions for the clicks in the collections list.
 */
public class CollectionCallback implements ICollectionCallback,Disposable {

  private final ICollectionDownloadHelper helper;
  private final CollectionsAdapter adapter;
  private final Completable questionPermissionCompletable;
  private final ShowCollectionMenu showCollectionMenu;
  /**
   * Holds only the latest permission subscription; dispose() and isDisposed() act on it alone.
   */
  private Disposable questionPermissionDisposable = null;

  public CollectionCallback(ICollectionDownloadHelper helper,
      CollectionsAdapter adapter,
      Completable questionPermissionCompletable,
      ShowCollectionMenu showCollectionMenu) {

    this.helper = helper;
    this.adapter = adapter;
    this.questionPermissionCompletable = questionPermissionCompletable;
    this.showCollectionMenu = showCollectionMenu;
  }

  /**
   * Downloads or starts the selected collection in case
   * the user has granted the question permission.
   *
   * @param context  the context used to download/open the collection.
   * @param itemData the collection item data.
   * @see CollectionCallback#checkPermissionThenOpenSession(Context, CollectionItem)
   */
  private void onQuestionPermissionGranted(Context context, CollectionItem itemData)
      throws Exception {

    openSession(context, itemData);
  }

  /**
   * Resets the loading state of the selected collection in case
   * the user has not granted the question permission.
   *
   * @param itemData  the collection item data.
   * @param throwable not used.
   * @see CollectionCallback#checkPermissionThenOpenSession(Context, CollectionItem)
   */
  private void onQuestionPermissionError(CollectionItem itemData,
      Throwable throwable) throws Exception {

    resetItemUIState(itemData);
  }

  /**
   * Subscribes to the question permission check.
   *
   * @param context  the context used to download/open the collection.
   * @param itemData the collection item data.
   */
  private void checkPermissionThenOpenSession(Context context,
      CollectionItem itemData) {

    // The first lambda opens the session and the second undoes the loading flags set in
    // onCollectionClick. The result is stored so dispose() can reach it.
    questionPermissionDisposable = questionPermissionCompletable.subscribe(
        () -> onQuestionPermissionGranted(context, itemData),
        throwable -> onQuestionPermissionError(itemData, throwable));
  }

  /**
   * Expose collection helper to provide download or start action.
   *
   * @param context  context.
   * @param itemData the collection item data to provide to collection helper.
   */
  private void openSession(Context context, CollectionItem itemData) {
    helper.triggerCollectionDownload(context, itemData);
  }

  /**
   * Resets the loading state of the selected collection
   * and refreshes the collection list view.
   *
   * @param itemData the collection item data.
   */
  private void resetItemUIState(CollectionItem itemData) {
    // Clears both flags, whichever one onCollectionClick set, and redraws the whole list.
    itemData.setSyncing(false);
    itemData.setDownloading(false);
    adapter.setSyncingState(false);
    adapter.notifyDataSetChanged();
  }

  @Override public void dispose() {
    if (questionPermissionDisposable != null) {
      questionPermissionDisposable.dispose();
    }
  }

  @Override public boolean isDisposed() {
    // Also reports disposed when no permission check has ever started.
    return questionPermissionDisposable == null || questionPermissionDisposable.isDisposed();
  }

  @Override public void onActionClick(CollectionItem item, View v) {
    showCollectionMenu.show(item);
  }

  @Override public void onCollectionClick(CollectionItem itemData,
      Context context) {

    // -1 means the id is not in the adapter. The click is then ignored, as it is for an index past
    // the item count.
    int index = adapter.getPositionForId(itemData.getCollectionId());

    if (index != -1 && index < adapter.getItemCount()) {
      int numberOfQuestions = itemData.getNumberOfQuestionsInCollection();
      boolean questionsDownloaded = itemData.isQuestionsDownloaded();

      int supportedQuestonsNumber = helper.getSupportedQuestionsNumber(context);
      // Collections with more questions than the helper supports are refused. The dialog appears
      // only when the context is a CollectionsActivity; otherwise the click just ends.
      if (numberOfQuestions > supportedQuestonsNumber) {
        if (context instanceof CollectionsActivity) {
          ((CollectionsActivity) context).showSimpleDialog(null,
              String.format(context.getResources().getString(R.string.max_questions),
                            supportedQuestonsNumber));
        }
        return;
      }

      // Only one collection loads at a time: the click is ignored while this item, any adapter
      // item or the helper is busy.
      if (!itemData.isSyncing() && !adapter.isSyncingSomeCollection() &&
          !helper.isDownloadingCollection()) {

        // Missing or outdated questions mark the item as downloading. Otherwise it is marked as
        // syncing, and the adapter syncing state is set to true.
        if (!questionsDownloaded || itemData.isRedownloadNeeded()) {
          itemData.setDownloading(true);
          adapter.setSyncingState(false);
        } else {
          itemData.setSyncing(true);
          adapter.setSyncingState(true);
        }
        // The row is redrawn before the permission check so the loading state shows while waiting.
        adapter.notifyItemChanged(index);

        checkPermissionThenOpenSession(context, itemData);
      }
    }
  }
}
