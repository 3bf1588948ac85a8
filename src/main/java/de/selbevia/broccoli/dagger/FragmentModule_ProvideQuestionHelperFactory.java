/*
 * Supplies an IQuestionHelper for a question screen by collecting eight dependencies from
 * providers and passing them to FragmentModule.provideQuestionHelper. The constructor or create()
 * only stores the providers. Each get() queries every provider in field order and hands the
 * results to the static provideQuestionHelper, which rejects a null result. Because FragmentModule
 * creates a new QuestionHelper per call, every get() yields a distinct helper. The Fragment
 * provider must deliver a QuestionFragment, or the cast inside the module fails.
 */
package de.selbevia.broccoli.dagger;

import androidx.fragment.app.Fragment;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.session.DbWriter;
import de.selbevia.broccoli.session.IQuestionHelper;
import de.selbevia.broccoli.userstats.UserAppStatsRepository;
import de.selbevia.broccoli.utils.ILabValuesReader;
import de.selbevia.broccoli.utils.IQuestionTimer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideQuestionHelperFactory implements Factory<IQuestionHelper> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  private final Provider<UserAppStatsRepository> userAppStatsRepositoryProvider;

  private final Provider<DbWriter> dbWriterProvider;

  private final Provider<BackendAccess> backendAccessProvider;

  private final Provider<ILabValuesReader> labValuesReaderProvider;

  /**
   * Holds the IPermissionsHelper provider; its value fills the permissionsHelper argument of the
   * module method.
   */
  private final Provider<IPermissionsHelper> permissionsManagerProvider;

  private final Provider<IQuestionTimer> timerProvider;

  public FragmentModule_ProvideQuestionHelperFactory(Provider<Fragment> fragmentProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider,
      Provider<UserAppStatsRepository> userAppStatsRepositoryProvider, Provider<DbWriter> dbWriterProvider,
      Provider<BackendAccess> backendAccessProvider, Provider<ILabValuesReader> labValuesReaderProvider,
      Provider<IPermissionsHelper> permissionsManagerProvider, Provider<IQuestionTimer> timerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
    this.userAppStatsRepositoryProvider = userAppStatsRepositoryProvider;
    this.dbWriterProvider = dbWriterProvider;
    this.backendAccessProvider = backendAccessProvider;
    this.labValuesReaderProvider = labValuesReaderProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.timerProvider = timerProvider;
  }

  /**
   * Static equivalent of the constructor; it adds no checks and caches nothing, so each call
   * builds a new factory.
   */
  public static FragmentModule_ProvideQuestionHelperFactory create(Provider<Fragment> fragmentProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider,
      Provider<UserAppStatsRepository> userAppStatsRepositoryProvider, Provider<DbWriter> dbWriterProvider,
      Provider<BackendAccess> backendAccessProvider, Provider<ILabValuesReader> labValuesReaderProvider,
      Provider<IPermissionsHelper> permissionsManagerProvider, Provider<IQuestionTimer> timerProvider) {
    return new FragmentModule_ProvideQuestionHelperFactory(fragmentProvider, broccoliAnalyticsProvider, userAppStatsRepositoryProvider, dbWriterProvider, backendAccessProvider, labValuesReaderProvider, permissionsManagerProvider, timerProvider);
  }

  /**
   * Usable without providers when all eight objects are already at hand; a null return from the
   * module raises a NullPointerException instead of being passed on.
   */
  public static IQuestionHelper provideQuestionHelper(Fragment fragment,
      BroccoliAnalytics broccoliAnalytics, UserAppStatsRepository repository, DbWriter dbWriter,
      BackendAccess backendAccess, ILabValuesReader labValuesReader,
      IPermissionsHelper permissionsHelper, IQuestionTimer timer) {
    return Preconditions.checkNotNullFromProvides(FragmentModule.provideQuestionHelper(fragment, broccoliAnalytics, repository, dbWriter, backendAccess, labValuesReader, permissionsHelper, timer));
  }

  @Override
  public IQuestionHelper get() {
    // Providers are queried left to right on every call, and no helper is cached here, so two
    // get() calls give two helpers.
    return provideQuestionHelper(fragmentProvider.get(), broccoliAnalyticsProvider.get(), userAppStatsRepositoryProvider.get(), dbWriterProvider.get(), backendAccessProvider.get(), labValuesReaderProvider.get(), permissionsManagerProvider.get(), timerProvider.get());
  }
}
