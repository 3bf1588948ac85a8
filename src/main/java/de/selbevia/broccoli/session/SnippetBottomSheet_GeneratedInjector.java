/*
 * Declares the one method a component implements to inject a SnippetBottomSheet.
 */
package de.selbevia.broccoli.session;

public interface SnippetBottomSheet_GeneratedInjector {
  void injectSnippetBottomSheet(SnippetBottomSheet snippetBottomSheet);
}
