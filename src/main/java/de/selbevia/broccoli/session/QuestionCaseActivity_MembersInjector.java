/*
 * Fills the lab values reader, question timer and database writer fields of a QuestionCaseActivity
 * for Dagger. create wraps three providers, and injectMembers takes one value from each per call.
 * Each value goes to the matching static setter, which assigns the field directly, so the setters
 * can also be called on their own.
 */
package de.selbevia.broccoli.session;

import dagger.MembersInjector;

import de.selbevia.broccoli.utils.ILabValuesReader;
import de.selbevia.broccoli.utils.IQuestionTimer;

import javax.inject.Provider;

public final class QuestionCaseActivity_MembersInjector implements MembersInjector<QuestionCaseActivity> {
  private final Provider<ILabValuesReader> labValuesReaderProvider;

  private final Provider<IQuestionTimer> timerProvider;

  private final Provider<DbWriter> dbWriterProvider;

  public QuestionCaseActivity_MembersInjector(Provider<ILabValuesReader> labValuesReaderProvider,
      Provider<IQuestionTimer> timerProvider, Provider<DbWriter> dbWriterProvider) {
    this.labValuesReaderProvider = labValuesReaderProvider;
    this.timerProvider = timerProvider;
    this.dbWriterProvider = dbWriterProvider;
  }

  public static MembersInjector<QuestionCaseActivity> create(
      Provider<ILabValuesReader> labValuesReaderProvider, Provider<IQuestionTimer> timerProvider,
      Provider<DbWriter> dbWriterProvider) {
    return new QuestionCaseActivity_MembersInjector(labValuesReaderProvider, timerProvider, dbWriterProvider);
  }

  @Override
  public void injectMembers(QuestionCaseActivity instance) {
    // get() runs again on every injectMembers call, so whether instances are shared depends on how
    // each provider is scoped.
    injectLabValuesReader(instance, labValuesReaderProvider.get());
    injectTimer(instance, timerProvider.get());
    injectDbWriter(instance, dbWriterProvider.get());
  }

  public static void injectLabValuesReader(QuestionCaseActivity instance,
      ILabValuesReader labValuesReader) {
    instance.labValuesReader = labValuesReader;
  }

  public static void injectTimer(QuestionCaseActivity instance, IQuestionTimer timer) {
    instance.timer = timer;
  }

  public static void injectDbWriter(QuestionCaseActivity instance, DbWriter dbWriter) {
    instance.dbWriter = dbWriter;
  }
}
