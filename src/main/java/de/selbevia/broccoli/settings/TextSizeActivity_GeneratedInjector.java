/*
 * Declares the one method through which a TextSizeActivity gets its injected dependencies.
 */
package de.selbevia.broccoli.settings;

public interface TextSizeActivity_GeneratedInjector {
  void injectTextSizeActivity(TextSizeActivity textSizeActivity);
}
