/*
 * Declares how the injection component fills a QuestionCaseActivity's members.
 */
package de.selbevia.broccoli.session;

public interface QuestionCaseActivity_GeneratedInjector {
  void injectQuestionCaseActivity(QuestionCaseActivity questionCaseActivity);
}
