package de.selbevia.broccoli.session;

/**
 * Declares the hook through which the Dagger component injects a QuestionCaseFragment.
 */
public interface QuestionCaseFragment_GeneratedInjector {
  void injectQuestionCaseFragment(QuestionCaseFragment questionCaseFragment);
}
