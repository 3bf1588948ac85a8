/*
 * Fills FeedbackDialogFragment's dbWriter field from a Provider. Each injectMembers call asks the
 * provider for a DbWriter and passes it to the static injectDbWriter, which assigns the
 * package-private field directly. create returns the same object as the constructor.
 */
package de.selbevia.broccoli.feedback;

import dagger.MembersInjector;
import de.selbevia.broccoli.session.DbWriter;
import javax.inject.Provider;

public final class FeedbackDialogFragment_MembersInjector implements MembersInjector<FeedbackDialogFragment> {
  private final Provider<DbWriter> dbWriterProvider;

  public FeedbackDialogFragment_MembersInjector(Provider<DbWriter> dbWriterProvider) {
    this.dbWriterProvider = dbWriterProvider;
  }

  public static MembersInjector<FeedbackDialogFragment> create(Provider<DbWriter> dbWriterProvider) {
    return new FeedbackDialogFragment_MembersInjector(dbWriterProvider);
  }

  @Override
  public void injectMembers(FeedbackDialogFragment instance) {
    injectDbWriter(instance, dbWriterProvider.get());
  }

  public static void injectDbWriter(FeedbackDialogFragment instance, DbWriter dbWriter) {
    instance.dbWriter = dbWriter;
  }
}
