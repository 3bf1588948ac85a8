/*
 * Fills the activity's two package-visible dependency fields from providers: injectMembers asks
 * each provider for an object at injection time and writes it straight into the instance. The
 * static inject methods let a caller set either field on its own, without building an injector.
 */
package de.selbevia.broccoli;

import de.selbevia.broccoli.collections.ICollectionDownloadHelper;
import de.selbevia.broccoli.net.BackendAccess;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionDownloadActivity_MembersInjector implements MembersInjector<CollectionDownloadActivity> {
  private final Provider<ICollectionDownloadHelper> collectionDownloadHelperProvider;

  private final Provider<BackendAccess> backendAccessProvider;

  public CollectionDownloadActivity_MembersInjector(
      Provider<ICollectionDownloadHelper> collectionDownloadHelperProvider,
      Provider<BackendAccess> backendAccessProvider) {
    this.collectionDownloadHelperProvider = collectionDownloadHelperProvider;
    this.backendAccessProvider = backendAccessProvider;
  }

  public static MembersInjector<CollectionDownloadActivity> create(
      Provider<ICollectionDownloadHelper> collectionDownloadHelperProvider,
      Provider<BackendAccess> backendAccessProvider) {
    return new CollectionDownloadActivity_MembersInjector(collectionDownloadHelperProvider, backendAccessProvider);
  }

  @Override
  public void injectMembers(CollectionDownloadActivity instance) {
    // The helper is set before backend access. Nothing is cached here, so every injection asks
    // each provider again.
    injectCollectionDownloadHelper(instance, collectionDownloadHelperProvider.get());
    injectBackendAccess(instance, backendAccessProvider.get());
  }

  public static void injectCollectionDownloadHelper(CollectionDownloadActivity instance,
      ICollectionDownloadHelper collectionDownloadHelper) {
    // This is a plain field write, so the activity's field must stay non-private and in this
    // package for it to compile.
    instance.collectionDownloadHelper = collectionDownloadHelper;
  }

  public static void injectBackendAccess(CollectionDownloadActivity instance,
      BackendAccess backendAccess) {
    instance.backendAccess = backendAccess;
  }
}
