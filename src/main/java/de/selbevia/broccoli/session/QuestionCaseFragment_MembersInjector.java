/*
 * Fills the DbWriter and BroccoliAnalytics fields of a QuestionCaseFragment for Dagger.
 * injectMembers takes one value from each provider per call and hands it to the matching static
 * setter, which writes the field directly. The fragment uses dbWriter to persist highlight use and
 * broccoliApplication to send toggle events, so injection has to run before the highlight can be
 * toggled.
 */
package de.selbevia.broccoli.session;

import dagger.MembersInjector;

import de.selbevia.broccoli.BroccoliAnalytics;

import javax.inject.Provider;

public final class QuestionCaseFragment_MembersInjector implements MembersInjector<QuestionCaseFragment> {
  private final Provider<DbWriter> dbWriterProvider;

  private final Provider<BroccoliAnalytics> broccoliApplicationProvider;

  public QuestionCaseFragment_MembersInjector(Provider<DbWriter> dbWriterProvider,
      Provider<BroccoliAnalytics> broccoliApplicationProvider) {
    this.dbWriterProvider = dbWriterProvider;
    this.broccoliApplicationProvider = broccoliApplicationProvider;
  }

  public static MembersInjector<QuestionCaseFragment> create(
      Provider<DbWriter> dbWriterProvider,
      Provider<BroccoliAnalytics> broccoliApplicationProvider) {
    return new QuestionCaseFragment_MembersInjector(dbWriterProvider, broccoliApplicationProvider);
  }

  @Override
  public void injectMembers(QuestionCaseFragment instance) {
    injectDbWriter(instance, dbWriterProvider.get());
    injectBroccoliApplication(instance, broccoliApplicationProvider.get());
  }

  public static void injectDbWriter(QuestionCaseFragment instance, DbWriter dbWriter) {
    instance.dbWriter = dbWriter;
  }

  public static void injectBroccoliApplication(QuestionCaseFragment instance,
      BroccoliAnalytics broccoliApplication) {
    instance.broccoliApplication = broccoliApplication;
  }
}
