/*
 * Entry point through which a CollectionCreationBetaDialog receives injection.
 */
package de.selbevia.broccoli.collections;

public interface CollectionCreationBetaDialog_GeneratedInjector {
  void injectCollectionCreationBetaDialog(CollectionCreationBetaDialog collectionCreationBetaDialog);
}
