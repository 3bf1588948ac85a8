/*
 * Binds CollectionItems to data-bound rows of a RecyclerView. Per-collection progress flags live
 * in the shared CollectionsMultiSelector, which each item receives when its row is bound. A single
 * CollectionCallback, built from the download helper, this adapter, the Completable and the menu
 * hook, serves the clicks of every row. setItems diffs the old list against the new one with
 * CollectionsDiffCallback, so only changed rows are redrawn. disposeCallback forwards to that
 * callback's dispose.
 */
package de.selbevia.broccoli.collections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.databinding.ItemCollectionBinding;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

public class CollectionsAdapter extends RecyclerView.Adapter<CollectionsAdapter.CollectionViewHolder> {

    private static final String TAG = CollectionsAdapter.class.getSimpleName();
    private final CollectionCallback collectionCallback;
    private final CollectionsMultiSelector selector;
    private List<CollectionItem> items = new ArrayList<>();

    public CollectionsAdapter(ICollectionDownloadHelper helper, CollectionsMultiSelector selector,
                              Completable compositeDisposable,
                              ICollectionCallback.ShowCollectionMenu showCollectionMenu) {
        this.selector = selector;
        collectionCallback = new CollectionCallback(helper, this, compositeDisposable, showCollectionMenu);
    }

    void disposeCallback() {
        collectionCallback.dispose();
    }

    @Override
    public CollectionsAdapter.CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemCollectionBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_collection, parent,
                false);
        return new CollectionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, int position) {
        CollectionItem item = items.get(position);
        // The shared selector is handed to the item on every bind, so a recycled row reads the
        // current state for its own collection.
        item.setCollectionUIState(selector);
        holder.binding.setCollectionItem(item);
        holder.binding.setCallback(collectionCallback);
        // Applying the binding immediately keeps a recycled row from briefly showing the previous
        // item's values.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // items is empty after setItems(null), and the count is 0 then.
        if (items != null)
            return items.size();
        return 0;
    }

    public String getCollectionIdForPosition(int position) {
        // items.get throws IndexOutOfBoundsException for a position outside the list. A null entry
        // yields null.
        if (items != null && items.get(position) != null) {
            return items.get(position).getCollectionId();
        } else {
            return null;
        }
    }

    /**
     * Searches linearly and matches ids ignoring case. It returns -1 when no id matches and throws
     * if an item's id is null.
     */
    int getPositionForId(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getCollectionId().equalsIgnoreCase(id)) {
                return i;
            }
        }
        // item not found
        return -1;
    }

    /**
     * Clears both flags on each row whose state shows a download or sync in progress, clears the
     * selector's global syncing flag, and redraws only those rows. Rows with no state entry in the
     * selector are skipped.
     */
    public void hideProgressbar() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                CollectionUIState collectionUIState = selector.getCollectionUIState(items.get(i).getCollectionId());
                if ((collectionUIState != null && collectionUIState.isDownloading()) ||
                        collectionUIState != null && collectionUIState.isSyncingCollection()) {
                    collectionUIState.setDownloading(false);
                    collectionUIState.setSyncingCollection(false);
                    selector.setSyncingCollection(false);
                    notifyItemChanged(i);
                }
            }
        }
    }

    boolean isSyncingSomeCollection() {
        return selector.isSyncingCollection();
    }

    public void onDownloadCollectionClick(String collectionId, Context context) {
        CollectionItem item = null;
        for (CollectionItem collectionModel : items) {
            // This match is case-sensitive, unlike getPositionForId. An unknown id makes the whole
            // method a no-op.
            if (collectionModel.getCollectionId().equals(collectionId)) {
                item = collectionModel;
                break;
            }
        }

        if (item != null) {
            // The item gets the selector before the callback runs, in case it has not been bound
            // to a row yet.
            if (item.getCollectionUIState() == null) {
                item.setCollectionUIState(selector);
            }
            collectionCallback.onCollectionClick(item, context);
        }
    }

    public void removeDownloadedItem(String collectionId) {
        for (CollectionItem item : items) {
            if (item.getCollectionId().equals(collectionId)) {
                item.setIsDownloaded(false);
                break;
            }
        }
        // The whole list is redrawn even when no item matched.
        notifyDataSetChanged();
    }

    public void resetUiState() {
        // Every per-collection state and the global syncing flag are dropped before all rows
        // redraw.
        selector.resetMultiSelector();
        notifyDataSetChanged();
    }

    public void setItems(List<CollectionItem> newItems) {
        // A null list empties the items and the whole list is redrawn.
        if (newItems == null) {
            items = new ArrayList<>();
            notifyDataSetChanged();
            return;
        }
        // The diff must be computed while items still holds the old list. items is then swapped
        // before dispatch, so rebinds triggered by the dispatched updates read the new list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CollectionsDiffCallback(items, newItems));
        items = newItems;
        diffResult.dispatchUpdatesTo(CollectionsAdapter.this);
    }

    void setSyncingState(boolean state) {
        selector.setSyncingCollection(state);
    }

    static class CollectionViewHolder extends RecyclerView.ViewHolder {

        ItemCollectionBinding binding;

        CollectionViewHolder(ItemCollectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
