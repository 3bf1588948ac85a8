/*
 * Supplies AmbossAPI by resolving the APIProvider on each get() and delegating to
 * NetModule.provideAmbossAPI, which calls createApi(). A null API from that call is rejected with
 * an exception instead of being injected.
 */
package de.selbevia.broccoli.dagger;

import de.selbevia.broccoli.net.APIProvider;
import de.selbevia.broccoli.net.AmbossAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideAmbossAPIFactory implements Factory<AmbossAPI> {
  private final Provider<APIProvider> apiProvider;

  public NetModule_ProvideAmbossAPIFactory(Provider<APIProvider> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static NetModule_ProvideAmbossAPIFactory create(Provider<APIProvider> apiProvider) {
    return new NetModule_ProvideAmbossAPIFactory(apiProvider);
  }

  public static AmbossAPI provideAmbossAPI(APIProvider apiProvider) {
    return Preconditions.checkNotNullFromProvides(NetModule.provideAmbossAPI(apiProvider));
  }

  @Override
  public AmbossAPI get() {
    // Each call invokes createApi() again, so this factory never reuses an API it created earlier.
    return provideAmbossAPI(apiProvider.get());
  }
}
