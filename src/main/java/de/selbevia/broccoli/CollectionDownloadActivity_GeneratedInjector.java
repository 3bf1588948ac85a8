/*
 * Declares the single hook that injects dependencies into a CollectionDownloadActivity.
 */
package de.selbevia.broccoli;

public interface CollectionDownloadActivity_GeneratedInjector {
  void injectCollectionDownloadActivity(CollectionDownloadActivity collectionDownloadActivity);
}
