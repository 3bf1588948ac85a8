package de.selbevia.broccoli.config.remote;

import com.google.firebase.crashlytics.c;
import com.google.gson.JsonSyntaxException;
import com.google.gson.f_2;

public class RemoteConfigProviderImpl implements RemoteConfigProvider {

    private static final String TAG = "FbRemoteConfigProvider";
    static final String APP_RATING_CONFIG = "android_app_rating_config";

    private final RemoteConfig remoteConfig;

    public RemoteConfigProviderImpl(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public AppRatingConfigRemote getAppRatingConfig() {
        // Only JsonSyntaxException is caught. Any other exception from the lookup or the parsing
        // reaches the caller.
        try {
            String config = remoteConfig.getString(APP_RATING_CONFIG);
            AppRatingConfigRemote appRatingConfigRemote = new f_2().k(config, AppRatingConfigRemote.class);
            // A null parse result is replaced by DEFAULT_CONFIG, so callers never receive null.
            if (appRatingConfigRemote == null) {
                return AppRatingConfigRemote.DEFAULT_CONFIG;
            }
            return appRatingConfigRemote;
        } catch (JsonSyntaxException e) {
            c.a().c(e);
            return AppRatingConfigRemote.DEFAULT_CONFIG;
        }
    }

}
