/*
 * Declares how the injection component fills an ImageFragment's injected members.
 */
package de.selbevia.broccoli.session;

public interface ImageFragment_GeneratedInjector {
  void injectImageFragment(ImageFragment imageFragment);
}
