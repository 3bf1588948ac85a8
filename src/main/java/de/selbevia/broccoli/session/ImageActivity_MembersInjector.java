package de.selbevia.broccoli.session;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.utils.IQuestionTimer;

import g.a;

/**
 * Sets dbWriter, timer and broccoliAnalytics on an ImageActivity. Those fields must stay
 * accessible from this package for the static setters to reach them.
 */
public final class ImageActivity_MembersInjector implements a<ImageActivity> {
  private final i.a.a<DbWriter> dbWriterProvider;

  private final i.a.a<IQuestionTimer> timerProvider;

  private final i.a.a<BroccoliAnalytics> broccoliAnalyticsProvider;

  public ImageActivity_MembersInjector(i.a.a<DbWriter> dbWriterProvider,
      i.a.a<IQuestionTimer> timerProvider, i.a.a<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.dbWriterProvider = dbWriterProvider;
    this.timerProvider = timerProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  public static a<ImageActivity> create(i.a.a<DbWriter> dbWriterProvider,
      i.a.a<IQuestionTimer> timerProvider, i.a.a<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new ImageActivity_MembersInjector(dbWriterProvider, timerProvider, broccoliAnalyticsProvider);
  }

  @Override
  public void injectMembers(ImageActivity instance) {
    // Each provider is queried once per injection, in the order dbWriter, timer, analytics.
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
