/*
 * Declares one method through which an ExamInfoDialog instance receives its injected members.
 */
package de.selbevia.broccoli.session;

public interface ExamInfoDialog_GeneratedInjector {
  void injectExamInfoDialog(ExamInfoDialog unused);
}
