/*
 * Tells DiffUtil how two collection lists line up. Rows are treated as the same item when their
 * collection ids match ignoring case. Contents count as unchanged only when the item equals its
 * counterpart and, when both rows have one, the row before each also matches.
 */
package de.selbevia.broccoli.collections;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class CollectionsDiffCallback extends DiffUtil.Callback {

    private final List<CollectionItem> oldList;
    private final List<CollectionItem> newList;

    public CollectionsDiffCallback(List<CollectionItem> oldList, List<CollectionItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        boolean areContentsTheSame = oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        // the preceding items have to match as well
        if (oldItemPosition > 0 && newItemPosition > 0 && areContentsTheSame) {
            areContentsTheSame = oldList.get(oldItemPosition - 1).equals(newList.get(newItemPosition - 1));
        }
        return areContentsTheSame;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getCollectionId()
                .equalsIgnoreCase(newList.get(newItemPosition).getCollectionId());
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }
}
