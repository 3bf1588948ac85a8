// Stands in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry serves here.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves config values from the defaults the app sets (an XML resource of the form
 * {@code <defaultsMap><entry><key>..</key><value>..</value></entry>...</defaultsMap>}). There is
 * no config server here, so a fetch brings no values and the defaults stay in force.
 */
public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";

    /** What getString answers for a key with no value, as with the real library. */
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    /**
     * Replaces the defaults with the entries of the given XML resource of the app. The real
     * library reads it through the FirebaseApp that its manifest's init provider sets up; here
     * it is read through the process's application.
     */
    public void setDefaultsAsync(int resourceId) {
        Map<String, String> read = readDefaults(ActivityThread.currentApplication(), resourceId);
        synchronized (this) {
            defaults.clear();
            defaults.putAll(read);
        }
    }

    /**
     * Fetches values from the config server and activates them. With no server here nothing is
     * fetched, so the values in force don't change.
     */
    public void fetchAndActivate() {
        Log.d(TAG, "No config server: nothing fetched, the default values stay in force.");
    }

    /** The value in force for the key (its default, as nothing is fetched), else "". */
    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    private static Map<String, String> readDefaults(Context context, int resourceId) {
        Map<String, String> entries = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String element = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                    if ("entry".equals(element)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        entries.put(key, value);
                    }
                    element = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(element)) {
                        key = parser.getText();
                    } else if ("value".equals(element)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Could not read the defaults from resource " + resourceId, e);
        } finally {
            parser.close();
        }
        return entries;
    }
}
