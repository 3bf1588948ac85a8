package de.selbevia.broccoli;

/**
 * Takes the dialog instance whose fields are to be filled in.
 */
public interface ErrorDialog_GeneratedInjector {
  void injectErrorDialog(ErrorDialog errorDialog);
}
