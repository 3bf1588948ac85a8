/*
 * Entry point that HiltInjectedFragment.inject casts the component to, to fill
 * FeedbackDialogFragment's fields.
 */
package de.selbevia.broccoli.feedback;

public interface FeedbackDialogFragment_GeneratedInjector {
  void injectFeedbackDialogFragment(FeedbackDialogFragment feedbackDialogFragment);
}
