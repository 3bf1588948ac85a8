// Stands in for the Zendesk Support SDK (zendesk.core / zendesk.support / com.zendesk), which no registry serves here.
package com.zendesk.logger;

import android.util.Log;

import com.zendesk.service.ErrorResponse;

/** The SDK's log: silent unless the app turns it on. */
public class Logger {

    private static volatile boolean loggable;

    private Logger() {
    }

    public static void setLoggable(boolean loggable) {
        Logger.loggable = loggable;
    }

    /** Logs an SDK error as an error line under the given tag. */
    public static void e(String tag, ErrorResponse errorResponse) {
        if (!loggable) {
            return;
        }
        if (errorResponse == null) {
            Log.e(tag, "Unknown error");
            return;
        }
        Log.e(tag, "Zendesk error: " + errorResponse.getReason() + " (status " + errorResponse.getStatus()
                + (errorResponse.isNetworkError() ? ", network error" : "") + ")");
    }
}
