/*
 * Supplies the app rating configuration; RemoteConfigProviderImpl reads it from remote JSON.
 */
package de.selbevia.broccoli.config.remote;

public interface RemoteConfigProvider {

    AppRatingConfigRemote getAppRatingConfig();

}
