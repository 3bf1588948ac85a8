package de.selbevia.broccoli;

public interface QuestionWebViewFragment_GeneratedInjector {
  /**
   * Hilt's generated component uses this hook to inject QuestionWebViewFragment.
   */
  void injectQuestionWebViewFragment(QuestionWebViewFragment questionWebViewFragment);
}
