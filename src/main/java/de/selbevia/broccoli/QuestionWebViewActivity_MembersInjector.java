/*
 * Dagger members injector for QuestionWebViewActivity. injectMembers pulls one fresh value from
 * each provider and hands it to a static setter. Other code can call those setters directly with a
 * chosen instance. The order is dbWriter first, then timer.
 */
package de.selbevia.broccoli;

import de.selbevia.broccoli.session.DbWriter;
import de.selbevia.broccoli.utils.IQuestionTimer;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets dbWriter and timer on a QuestionWebViewActivity. Those fields must stay accessible from
 * this package for the static setters to reach them.
 */
public final class QuestionWebViewActivity_MembersInjector implements MembersInjector<QuestionWebViewActivity> {
  private final Provider<DbWriter> dbWriterProvider;

  private final Provider<IQuestionTimer> timerProvider;

  public QuestionWebViewActivity_MembersInjector(Provider<DbWriter> dbWriterProvider,
      Provider<IQuestionTimer> timerProvider) {
    this.dbWriterProvider = dbWriterProvider;
    this.timerProvider = timerProvider;
  }

  public static MembersInjector<QuestionWebViewActivity> create(Provider<DbWriter> dbWriterProvider,
      Provider<IQuestionTimer> timerProvider) {
    return new QuestionWebViewActivity_MembersInjector(dbWriterProvider, timerProvider);
  }

  @Override
  public void injectMembers(QuestionWebViewActivity instance) {
    // get() is called on every injection, so whether instances are shared depends on how each
    // provider is scoped.
    injectDbWriter(instance, dbWriterProvider.get());
    injectTimer(instance, timerProvider.get());
  }

  /**
   * Assigns the field directly and checks nothing, so a null dbWriter is stored as given.
   */
  public static void injectDbWriter(QuestionWebViewActivity instance, DbWriter dbWriter) {
    instance.dbWriter = dbWriter;
  }

  public static void injectTimer(QuestionWebViewActivity instance, IQuestionTimer timer) {
    instance.timer = timer;
  }
}
