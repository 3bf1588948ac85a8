package de.selbevia.broccoli;

/**
 * Takes the dialog instance whose fields are to be filled in.
 */
public interface SimpleDialogFragment_GeneratedInjector {
  void injectSimpleDialogFragment(SimpleDialogFragment simpleDialogFragment);
}
