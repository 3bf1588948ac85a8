/*
 * Adapts Firebase Remote Config to RemoteConfig by forwarding each string lookup unchanged to the
 * wrapped FirebaseRemoteConfig instance.
 */
package de.selbevia.broccoli.config.remote;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigImpl implements RemoteConfig {

    private FirebaseRemoteConfig config;

    public RemoteConfigImpl(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public String getString(String key) {
        return config.getString(key);
    }
}
