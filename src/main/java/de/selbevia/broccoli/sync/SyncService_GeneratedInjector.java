/*
 * Contract through which the component injects a SyncService's fields.
 */
package de.selbevia.broccoli.sync;

public interface SyncService_GeneratedInjector {
  void injectSyncService(SyncService syncService);
}
