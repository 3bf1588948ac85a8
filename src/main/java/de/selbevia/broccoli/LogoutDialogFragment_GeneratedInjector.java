package de.selbevia.broccoli;

/**
 * Takes the dialog instance whose fields are to be filled in.
 */
public interface LogoutDialogFragment_GeneratedInjector {
  void injectLogoutDialogFragment(LogoutDialogFragment logoutDialogFragment);
}
