/*
 * Reads the JSON stored under the app rating key through RemoteConfig and parses it with Gson.
 * Gson gives a null result for null or blank input, and that case yields DEFAULT_CONFIG. Malformed
 * JSON also yields DEFAULT_CONFIG, after the error is recorded in Crashlytics.
 */
package de.selbevia.broccoli.config.remote;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

public class RemoteConfigProviderImpl implements RemoteConfigProvider {

    private static final String TAG = "FbRemoteConfigProvider";
    static final String APP_RATING_CONFIG = "android_app_rating_config";

    private final RemoteConfig remoteConfig;

    public RemoteConfigProviderImpl(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public AppRatingConfigRemote getAppRatingConfig() {
        try {
            String config = remoteConfig.getString(APP_RATING_CONFIG);
            AppRatingConfigRemote appRatingConfigRemote = new Gson().fromJson(config, AppRatingConfigRemote.class);
            if (appRatingConfigRemote == null) {
                return AppRatingConfigRemote.DEFAULT_CONFIG;
            }
            return appRatingConfigRemote;
        } catch (JsonSyntaxException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return AppRatingConfigRemote.DEFAULT_CONFIG;
        }
    }

}
