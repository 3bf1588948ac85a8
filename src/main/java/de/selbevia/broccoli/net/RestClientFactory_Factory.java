/*
 * Dagger Factory for RestClientFactory: get() reads the Application and BroccoliConfig from their
 * providers and builds a new RestClientFactory on every call, so no instance is cached at this
 * level. create() wraps the two providers, and newInstance() is the plain constructor call.
 */
package de.selbevia.broccoli.net;

import android.app.Application;

import de.selbevia.broccoli.BroccoliConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestClientFactory_Factory implements Factory<RestClientFactory> {
  private final Provider<Application> appProvider;

  private final Provider<BroccoliConfig> configProvider;

  public RestClientFactory_Factory(Provider<Application> appProvider,
      Provider<BroccoliConfig> configProvider) {
    this.appProvider = appProvider;
    this.configProvider = configProvider;
  }

  @Override
  public RestClientFactory get() {
    // Both providers are queried anew on every get(), so each call picks up whatever the providers
    // return at that moment.
    return newInstance(appProvider.get(), configProvider.get());
  }

  public static RestClientFactory_Factory create(Provider<Application> appProvider,
      Provider<BroccoliConfig> configProvider) {
    return new RestClientFactory_Factory(appProvider, configProvider);
  }

  /** Proxies {@link RestClientFactory#RestClientFactory(Application, BroccoliConfig)}. */
  public static RestClientFactory newInstance(Application app, BroccoliConfig config) {
    return new RestClientFactory(app, config);
  }
}
