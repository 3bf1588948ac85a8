/*
 * Builds APIProvider instances for Dagger from a RestClientFactory provider. get pulls a
 * RestClientFactory from the provider on each call and passes it to newInstance, so every get
 * yields a new APIProvider.
 */
package de.selbevia.broccoli.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class APIProvider_Factory implements Factory<APIProvider> {
  private final Provider<RestClientFactory> restClientFactoryProvider;

  public APIProvider_Factory(Provider<RestClientFactory> restClientFactoryProvider) {
    this.restClientFactoryProvider = restClientFactoryProvider;
  }

  @Override
  public APIProvider get() {
    return newInstance(restClientFactoryProvider.get());
  }

  public static APIProvider_Factory create(
      Provider<RestClientFactory> restClientFactoryProvider) {
    return new APIProvider_Factory(restClientFactoryProvider);
  }

  public static APIProvider newInstance(RestClientFactory restClientFactory) {
    return new APIProvider(restClientFactory);
  }
}
