/*
 * Entry point through which a CollectionCreationErrorDialog receives injection.
 */
package de.selbevia.broccoli.collections;

public interface CollectionCreationErrorDialog_GeneratedInjector {
  void injectCollectionCreationErrorDialog(CollectionCreationErrorDialog collectionCreationErrorDialog);
}
