/*
 * Declares the one method a component implements to inject a SessionBottomSheet.
 */
package de.selbevia.broccoli.session;

public interface SessionBottomSheet_GeneratedInjector {
  void injectSessionBottomSheet(SessionBottomSheet sessionBottomSheet);
}
