package de.selbevia.broccoli.config.remote;

import com.google.firebase.remoteconfig.g_2;

/**
 * Every lookup is delegated to the instance passed to the constructor. Nothing here reassigns it.
 */
public class RemoteConfigImpl implements RemoteConfig {

    private g_2 config;

    public RemoteConfigImpl(g_2 config) {
        this.config = config;
    }

    @Override
    public String getString(String key) {
        return config.i(key);
    }
}
