/*
 * Declares the injection entry point for CollectionListFragment.
 */
package de.selbevia.broccoli.collections;

public interface CollectionListFragment_GeneratedInjector {
  void injectCollectionListFragment(CollectionListFragment collectionListFragment);
}
