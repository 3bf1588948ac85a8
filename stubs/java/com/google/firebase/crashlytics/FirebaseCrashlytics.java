// Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry serves here.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps what the app reports in memory instead of sending it: the custom keys set so far, and
 * each recorded exception together with the keys that were set when it was recorded.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<Report> reports = new ArrayList<>();
    private boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void setCustomKey(String key, boolean value) {
        setCustomKey(key, Boolean.toString(value));
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, Integer.toString(value));
    }

    /** Records a non-fatal exception with the custom keys set at this moment. */
    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        reports.add(new Report(throwable, new LinkedHashMap<>(customKeys)));
    }

    /** The custom keys set so far (values as text). */
    public synchronized Map<String, String> getCustomKeys() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(customKeys));
    }

    /** The exceptions recorded so far, oldest first. */
    public synchronized List<Report> getRecordedExceptions() {
        return Collections.unmodifiableList(new ArrayList<>(reports));
    }

    /** One recorded exception and the custom keys at the time. */
    public static final class Report {
        public final Throwable throwable;
        public final Map<String, String> customKeys;

        Report(Throwable throwable, Map<String, String> customKeys) {
            this.throwable = throwable;
            this.customKeys = Collections.unmodifiableMap(customKeys);
        }
    }
}
