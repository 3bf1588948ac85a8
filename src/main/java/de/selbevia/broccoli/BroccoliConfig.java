/*
 * Holds settings a developer can adjust while debugging: server base URLs taken from
 * ServerConfigUtil, and an intercepted permission response. That response is stored in the private
 * prefs_debug SharedPreferences file and cached in memory after the first read. Static helpers
 * report the build type and flavor.
 */
package de.selbevia.broccoli;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import de.selbevia.broccoli.net.util.ServerConfigUtil;

/**
 * Additional configuration for Broccoli
 * Not to be confused with build config or Gradle setup
 * This allows the developer to manually override variables without relying on
 * changing the environment or build types.
 */

public class BroccoliConfig {
    private static final String PREFS_DEBUG = "prefs_debug";
    private static final String PREFS_KEY_DEBUG_INTERCEPTED_PERMISSIONS = "prefs_intercept_permission_response";

    private final ServerConfigUtil serverConfigUtil;
    private final SharedPreferences sharedPreferences;

    /**
     * Null means not yet read, so when nothing is stored the value is looked up in preferences
     * again on every get.
     */
    private String interceptPermissionResponse = null;

    public BroccoliConfig(Application application) {
        serverConfigUtil = new ServerConfigUtil(application);
        sharedPreferences = application.getSharedPreferences(PREFS_DEBUG, Context.MODE_PRIVATE);
    }

    public String baseUrlNext() {
        return serverConfigUtil.getEndPointNext();
    }

    public String baseUrlVesikel() {
        return serverConfigUtil.getEndpointVesikel();
    }

    /**
     * Returns the cached value, loading it from preferences on first use.
     */
    public String getInterceptPermissionResponse() {
        if (interceptPermissionResponse == null) {
            interceptPermissionResponse = sharedPreferences.getString(PREFS_KEY_DEBUG_INTERCEPTED_PERMISSIONS, null);
        }

        return interceptPermissionResponse;
    }

    /**
     * apply writes to disk asynchronously but updates the in-memory preferences at once. The field
     * is updated as well, so the next get skips the lookup. Storing null removes the stored key.
     */
    public void setInterceptPermissionResponse(String prefsInterceptPermissionResponse) {
        sharedPreferences.edit()
                .putString(PREFS_KEY_DEBUG_INTERCEPTED_PERMISSIONS, prefsInterceptPermissionResponse)
                .apply();
        this.interceptPermissionResponse = prefsInterceptPermissionResponse;
    }

    public static boolean isRelease() {
        return BuildConfig.BUILD_TYPE.equals("release");
    }

    public static boolean isDebugOrInternal() {
        // True for any flavor whose name contains internal, and for any debug build.
        return BuildConfig.FLAVOR.contains("internal") || BuildConfig.DEBUG;
    }
}
