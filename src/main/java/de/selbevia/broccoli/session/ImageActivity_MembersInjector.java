/*
 * Fills the three injected fields of an ImageActivity, the database writer, the session timer and
 * the analytics helper, from providers held since construction. injectMembers takes one value from
 * each provider per call and hands it to a static setter that writes the activity field directly,
 * so those fields must stay visible within this package.
 */
package de.selbevia.broccoli.session;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.utils.IQuestionTimer;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ImageActivity_MembersInjector implements MembersInjector<ImageActivity> {
  private final Provider<DbWriter> dbWriterProvider;

  private final Provider<IQuestionTimer> timerProvider;

  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  public ImageActivity_MembersInjector(Provider<DbWriter> dbWriterProvider,
      Provider<IQuestionTimer> timerProvider, Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.dbWriterProvider = dbWriterProvider;
    this.timerProvider = timerProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  public static MembersInjector<ImageActivity> create(Provider<DbWriter> dbWriterProvider,
      Provider<IQuestionTimer> timerProvider, Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new ImageActivity_MembersInjector(dbWriterProvider, timerProvider, broccoliAnalyticsProvider);
  }

  /**
   * Each call asks every provider anew, in the order writer, timer, analytics; whether the values
   * are shared depends on the bindings behind the providers.
   */
  @Override
  public void injectMembers(ImageActivity instance) {
    injectDbWriter(instance, dbWriterProvider.get());
    injectTimer(instance, timerProvider.get());
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
  }

  public static void injectDbWriter(ImageActivity instance, DbWriter dbWriter) {
    instance.dbWriter = dbWriter;
  }

  public static void injectTimer(ImageActivity instance, IQuestionTimer timer) {
    instance.timer = timer;
  }

  public static void injectBroccoliAnalytics(ImageActivity instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }
}
