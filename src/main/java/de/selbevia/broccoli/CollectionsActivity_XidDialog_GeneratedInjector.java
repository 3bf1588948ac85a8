/*
 * Defines the hook through which the dependency graph injects XidDialog.
 */
package de.selbevia.broccoli;

public interface CollectionsActivity_XidDialog_GeneratedInjector {
  void injectCollectionsActivity_XidDialog(
      CollectionsActivity.XidDialog collectionsActivity_XidDialog);
}
