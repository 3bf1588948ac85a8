/*
 * Supplies a RemoteConfigProvider that needs no dependencies: get() and the static
 * provideRemoteConfig() both call ApplicationModule.provideRemoteConfig() and throw on a null
 * result.
 */
package de.selbevia.broccoli.dagger;

import de.selbevia.broccoli.config.remote.RemoteConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRemoteConfigFactory implements Factory<RemoteConfigProvider> {
  public static ApplicationModule_ProvideRemoteConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteConfigProvider provideRemoteConfig() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.provideRemoteConfig());
  }

  @Override
  public RemoteConfigProvider get() {
    return provideRemoteConfig();
  }

  /**
   * The JVM initializes this holder on the first create() call, giving one lazily built shared
   * factory.
   */
  private static final class InstanceHolder {
    private static final ApplicationModule_ProvideRemoteConfigFactory INSTANCE = new ApplicationModule_ProvideRemoteConfigFactory();
  }
}
