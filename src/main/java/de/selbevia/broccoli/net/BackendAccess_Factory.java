/*
 * Dagger factory that builds BackendAccess from five providers, passed in the order of its
 * constructor: context, database helper, API provider, file helper and API helper. get() asks each
 * provider anew and hands the values to newInstance, so every call constructs a new BackendAccess.
 * The static create and newInstance methods serve wiring code that holds either the providers or
 * the ready values.
 */
package de.selbevia.broccoli.net;

import android.content.Context;

import de.selbevia.broccoli.db.FileHelper;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.net.util.IApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackendAccess_Factory implements Factory<BackendAccess> {
  private final Provider<Context> contextProvider;

  private final Provider<IDatabaseHelper> databaseHelperProvider;

  private final Provider<APIProvider> apiProvider;

  private final Provider<FileHelper> fileHelperProvider;

  private final Provider<IApiHelper> apiHelperProvider;

  public BackendAccess_Factory(Provider<Context> contextProvider,
      Provider<IDatabaseHelper> databaseHelperProvider, Provider<APIProvider> apiProvider,
      Provider<FileHelper> fileHelperProvider, Provider<IApiHelper> apiHelperProvider) {
    this.contextProvider = contextProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.apiProvider = apiProvider;
    this.fileHelperProvider = fileHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public BackendAccess get() {
    // Each call reads all five providers again; a provider that returns new objects therefore
    // gives each BackendAccess its own database helper, file helper and the rest.
    return newInstance(contextProvider.get(), databaseHelperProvider.get(), apiProvider.get(),
        fileHelperProvider.get(), apiHelperProvider.get());
  }

  public static BackendAccess_Factory create(Provider<Context> contextProvider,
      Provider<IDatabaseHelper> databaseHelperProvider, Provider<APIProvider> apiProvider,
      Provider<FileHelper> fileHelperProvider, Provider<IApiHelper> apiHelperProvider) {
    return new BackendAccess_Factory(contextProvider, databaseHelperProvider, apiProvider, fileHelperProvider, apiHelperProvider);
  }

  public static BackendAccess newInstance(Context context, IDatabaseHelper databaseHelper,
      APIProvider apiProvider, FileHelper fileHelper, IApiHelper apiHelper) {
    return new BackendAccess(context, databaseHelper, apiProvider, fileHelper, apiHelper);
  }
}
