/*
 * Fills the backendAccess field of a SyncService from a provider. injectMembers asks the provider
 * for an instance on every call and assigns it through the static injectBackendAccess, which can
 * also be called directly with a ready instance.
 */
package de.selbevia.broccoli.sync;

import de.selbevia.broccoli.net.BackendAccess;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncService_MembersInjector implements MembersInjector<SyncService> {
  private final Provider<BackendAccess> backendAccessProvider;

  public SyncService_MembersInjector(Provider<BackendAccess> backendAccessProvider) {
    this.backendAccessProvider = backendAccessProvider;
  }

  public static MembersInjector<SyncService> create(Provider<BackendAccess> backendAccessProvider) {
    return new SyncService_MembersInjector(backendAccessProvider);
  }

  @Override
  public void injectMembers(SyncService instance) {
    injectBackendAccess(instance, backendAccessProvider.get());
  }

  public static void injectBackendAccess(SyncService instance, BackendAccess backendAccess) {
    instance.backendAccess = backendAccess;
  }
}
