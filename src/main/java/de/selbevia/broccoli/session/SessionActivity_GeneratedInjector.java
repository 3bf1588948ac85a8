package de.selbevia.broccoli.session;

public interface SessionActivity_GeneratedInjector {
  /**
   * Hilt's generated component uses this hook to inject SessionActivity.
   */
  void injectSessionActivity(SessionActivity sessionActivity);
}
