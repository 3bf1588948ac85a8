/*
 * Declares one method through which an ImageActivity instance receives its injected members.
 */
package de.selbevia.broccoli.session;

public interface ImageActivity_GeneratedInjector {
  void injectImageActivity(ImageActivity unused);
}
