/*
 * Declares how the injection component fills an OutdatedInfoDialog's members.
 */
package de.selbevia.broccoli.session;

public interface OutdatedInfoDialog_GeneratedInjector {
  void injectOutdatedInfoDialog(OutdatedInfoDialog outdatedInfoDialog);
}
