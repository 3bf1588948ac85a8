/*
 * Key-to-string lookup for remote configuration, letting the provider use any backing
 * implementation.
 */
package de.selbevia.broccoli.config.remote;

public interface RemoteConfig {

    String getString(String key);

}
