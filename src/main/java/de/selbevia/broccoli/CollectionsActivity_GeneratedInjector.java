/*
 * Defines the hook through which the dependency graph injects CollectionsActivity.
 */
package de.selbevia.broccoli;

public interface CollectionsActivity_GeneratedInjector {
  void injectCollectionsActivity(CollectionsActivity collectionsActivity);
}
