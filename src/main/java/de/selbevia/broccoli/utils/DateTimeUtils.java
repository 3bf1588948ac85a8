/*
 * Returns how many milliseconds have passed since a time stored in SharedPreferences, with
 * DEFAULT_TIME_SINCE (0) meaning both a missing stored value and the result returned for it.
 */
package de.selbevia.broccoli.utils;

import android.content.SharedPreferences;

public final class DateTimeUtils {

    public static final long DEFAULT_TIME_SINCE = 0L;

    private DateTimeUtils() {}

    /** in milliseconds */
    public static long getTimeSinceForKey(SharedPreferences sharedPreferences, String lastSyncKey) {
        long lastSync = sharedPreferences.getLong(lastSyncKey, DEFAULT_TIME_SINCE);
        if (lastSync != DEFAULT_TIME_SINCE) {
            return System.currentTimeMillis() - lastSync;
        }
        return DEFAULT_TIME_SINCE;
    }

}
