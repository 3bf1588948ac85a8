/*
 * Declares the single hook that injects dependencies into a CollectionMenuBottomSheet.
 */
package de.selbevia.broccoli;

public interface CollectionMenuBottomSheet_GeneratedInjector {
  void injectCollectionMenuBottomSheet(CollectionMenuBottomSheet collectionMenuBottomSheet);
}
