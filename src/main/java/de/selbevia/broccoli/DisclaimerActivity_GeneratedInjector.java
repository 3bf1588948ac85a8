/*
 * Declares one hook for injecting the dependencies of a DisclaimerActivity.
 */
package de.selbevia.broccoli;

public interface DisclaimerActivity_GeneratedInjector {
  void injectDisclaimerActivity(DisclaimerActivity disclaimerActivity);
}
