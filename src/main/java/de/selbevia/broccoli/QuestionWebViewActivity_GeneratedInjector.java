package de.selbevia.broccoli;

public interface QuestionWebViewActivity_GeneratedInjector {
  /**
   * Hilt's generated component uses this hook to inject QuestionWebViewActivity.
   */
  void injectQuestionWebViewActivity(QuestionWebViewActivity questionWebViewActivity);
}
