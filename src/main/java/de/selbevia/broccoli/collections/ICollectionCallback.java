/*
 * Declares two row click handlers and a nested hook for showing a collection's menu.
 * CollectionsAdapter hands the hook to its CollectionCallback and calls onCollectionClick from
 * onDownloadCollectionClick.
 */
package de.selbevia.broccoli.collections;

import android.content.Context;
import android.view.View;

public interface ICollectionCallback {
    void onActionClick(CollectionItem collectionItem, View views);

    void onCollectionClick(CollectionItem collectionItem, Context context);

    interface ShowCollectionMenu {
        void show(CollectionItem collection);
    }
}
