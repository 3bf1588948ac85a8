/*
 * Contract through which the component injects a CancelFeedbackDialog.
 */
package de.selbevia.broccoli.userstats;

public interface CancelFeedbackDialog_GeneratedInjector {
  void injectCancelFeedbackDialog(CancelFeedbackDialog cancelFeedbackDialog);
}
