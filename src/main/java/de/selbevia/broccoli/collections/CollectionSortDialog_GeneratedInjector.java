/*
 * Declares a hook that supplies dependencies to a CollectionSortDialog.
 */
package de.selbevia.broccoli.collections;

public interface CollectionSortDialog_GeneratedInjector {
    void injectCollectionSortDialog(CollectionSortDialog collectionSortBaseDialog);
}
