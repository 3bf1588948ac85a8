/*
 * Declares the hook through which the Dagger component injects a QuestionFragment.
 */
package de.selbevia.broccoli.session;

public interface QuestionFragment_GeneratedInjector {
  void injectQuestionFragment(QuestionFragment questionFragment);
}
