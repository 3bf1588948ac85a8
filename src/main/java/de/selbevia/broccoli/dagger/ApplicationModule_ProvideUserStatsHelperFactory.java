/*
 * Builds an IUserStatsHelper from four dependencies held as providers. create() or the constructor
 * only stores the providers. Each get() pulls a value from every provider in the order
 * application, network state, remote config, stats repository. It passes them through the static
 * provideUserStatsHelper, which forwards to ApplicationModule.provideUserStatsHelper and throws if
 * that returns null. The static method can also be called directly with ready-made objects, which
 * skips the providers.
 */
package de.selbevia.broccoli.dagger;

import android.app.Application;

import de.selbevia.broccoli.config.remote.RemoteConfigProvider;
import de.selbevia.broccoli.userstats.IUserStatsHelper;
import de.selbevia.broccoli.userstats.UserAppStatsRepository;
import de.selbevia.broccoli.utils.NetworkStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserStatsHelperFactory implements Factory<IUserStatsHelper> {
  private final Provider<Application> applicationProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<RemoteConfigProvider> configProvider;

  private final Provider<UserAppStatsRepository> statsRepositoryProvider;

  /**
   * No provider is queried here; values are resolved only when get() runs.
   */
  public ApplicationModule_ProvideUserStatsHelperFactory(Provider<Application> applicationProvider,
      Provider<NetworkStateProvider> networkStateProvider, Provider<RemoteConfigProvider> configProvider,
      Provider<UserAppStatsRepository> statsRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.networkStateProvider = networkStateProvider;
    this.configProvider = configProvider;
    this.statsRepositoryProvider = statsRepositoryProvider;
  }

  public static ApplicationModule_ProvideUserStatsHelperFactory create(
      Provider<Application> applicationProvider, Provider<NetworkStateProvider> networkStateProvider,
      Provider<RemoteConfigProvider> configProvider, Provider<UserAppStatsRepository> statsRepositoryProvider) {
    return new ApplicationModule_ProvideUserStatsHelperFactory(applicationProvider, networkStateProvider, configProvider, statsRepositoryProvider);
  }

  public static IUserStatsHelper provideUserStatsHelper(Application application,
      NetworkStateProvider networkStateProvider, RemoteConfigProvider remoteConfigProvider,
      UserAppStatsRepository statsRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so this binding never hands out null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.provideUserStatsHelper(application, networkStateProvider, remoteConfigProvider, statsRepository));
  }

  @Override
  public IUserStatsHelper get() {
    return provideUserStatsHelper(applicationProvider.get(), networkStateProvider.get(), configProvider.get(), statsRepositoryProvider.get());
  }
}
