/*
 * Dagger Factory that supplies QuestionHelper objects. It keeps one Provider for each of the eight
 * constructor dependencies, and get() draws a value from every provider and passes them in
 * constructor order to newInstance. Each get() call builds a new QuestionHelper, while whether the
 * dependencies are shared depends on what each provider returns. create() is the static entry
 * point for building the factory from providers.
 */
package de.selbevia.broccoli.session.adapter;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.session.DbWriter;
import de.selbevia.broccoli.session.QuestionFragment;
import de.selbevia.broccoli.userstats.UserAppStatsRepository;
import de.selbevia.broccoli.utils.ILabValuesReader;
import de.selbevia.broccoli.utils.IQuestionTimer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so no dependency is resolved until get() is called.
 */
public final class QuestionHelper_Factory implements Factory<QuestionHelper> {
    /**
     * The provider whose fragment becomes the helper's questionFragment; its arguments and context
     * are read during construction.
     */
    private final Provider<QuestionFragment> fragmentProvider;

    private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

    private final Provider<UserAppStatsRepository> userAppStatsRepositoryProvider;

    private final Provider<DbWriter> dbWriterProvider;

    private final Provider<BackendAccess> backendAccessProvider;

    private final Provider<ILabValuesReader> labValuesReaderProvider;

    private final Provider<IPermissionsHelper> permissionsManagerProvider;

    private final Provider<IQuestionTimer> timerProvider;

    /**
     * Only stores the providers; no provider is called here, so building the factory has no side
     * effects.
     */
    public QuestionHelper_Factory(Provider<QuestionFragment> fragmentProvider,
                                  Provider<BroccoliAnalytics> broccoliAnalyticsProvider,
                                  Provider<UserAppStatsRepository> userAppStatsRepositoryProvider,
                                  Provider<DbWriter> dbWriterProvider,
                                  Provider<BackendAccess> backendAccessProvider,
                                  Provider<ILabValuesReader> labValuesReaderProvider,
                                  Provider<IPermissionsHelper> permissionsManagerProvider,
                                  Provider<IQuestionTimer> iQuestionTimerProvider) {
        this.fragmentProvider = fragmentProvider;
        this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
        this.userAppStatsRepositoryProvider = userAppStatsRepositoryProvider;
        this.dbWriterProvider = dbWriterProvider;
        this.backendAccessProvider = backendAccessProvider;
        this.labValuesReaderProvider = labValuesReaderProvider;
        this.permissionsManagerProvider = permissionsManagerProvider;
        this.timerProvider = iQuestionTimerProvider;
    }

    /**
     * Calls each provider exactly once per invocation, in constructor order, then constructs the
     * helper. Because the QuestionHelper constructor reads fragment arguments and context, get()
     * fails if the supplied fragment is not attached.
     */
    @Override
    public QuestionHelper get() {
        return newInstance(
                fragmentProvider.get(),
                broccoliAnalyticsProvider.get(),
                userAppStatsRepositoryProvider.get(),
                dbWriterProvider.get(),
                backendAccessProvider.get(),
                labValuesReaderProvider.get(),
                permissionsManagerProvider.get(),
                timerProvider.get());
    }

    /**
     * Equivalent to calling the constructor directly; it exists as a static entry point for
     * creating the factory.
     */
    public static QuestionHelper_Factory create(Provider<QuestionFragment> fragmentProvider,
                                                Provider<BroccoliAnalytics> broccoliAnalyticsProvider,
                                                Provider<UserAppStatsRepository> userAppStatsRepositoryProvider,
                                                Provider<DbWriter> dbWriterProvider,
                                                Provider<BackendAccess> backendAccessProvider,
                                                Provider<ILabValuesReader> labValuesReaderProvider,
                                                Provider<IPermissionsHelper> permissionsManagerProvider,
                                                Provider<IQuestionTimer> iQuestionTimerProvider) {
        return new QuestionHelper_Factory(
                fragmentProvider,
                broccoliAnalyticsProvider,
                userAppStatsRepositoryProvider,
                dbWriterProvider,
                backendAccessProvider,
                labValuesReaderProvider,
                permissionsManagerProvider,
                iQuestionTimerProvider);
    }

    /**
     * Lets callers that already have the eight values build a helper without providers; the
     * argument order matches the QuestionHelper constructor, with the fragment first and the timer
     * last.
     */
    public static QuestionHelper newInstance(QuestionFragment questionFragment,
                                             BroccoliAnalytics broccoliAnalytics,
                                             UserAppStatsRepository userAppStatsRepository,
                                             DbWriter dbWriter,
                                             BackendAccess backendAccess,
                                             ILabValuesReader labValuesReader,
                                             IPermissionsHelper permissionsManager,
                                             IQuestionTimer iQuestionTimer) {
        return new QuestionHelper(
                questionFragment,
                broccoliAnalytics,
                userAppStatsRepository,
                dbWriter,
                backendAccess,
                labValuesReader,
                permissionsManager,
                iQuestionTimer);
    }
}
