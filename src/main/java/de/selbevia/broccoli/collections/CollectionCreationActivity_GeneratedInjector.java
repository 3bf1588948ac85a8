/*
 * Entry point through which a CollectionCreationActivity receives its injected fields.
 */
package de.selbevia.broccoli.collections;

public interface CollectionCreationActivity_GeneratedInjector {
  void injectCollectionCreationActivity(CollectionCreationActivity collectionCreationActivity);
}
