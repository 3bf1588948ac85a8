/*
 * Implements Analytics on top of Firebase Analytics, fetched once from the given context. Events
 * go to logEvent either without parameters or with a map that Extensions.toBundle turns into a
 * Bundle. The single-parameter variant wraps its key and value in a one-entry map and reuses that
 * path.
 */
package de.selbevia.broccoli;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.selbevia.broccoli.utils.Extensions;

import java.util.HashMap;
import java.util.Map;

public class BroccoliAnalytics implements Analytics {

    public static final String TAG = "BroccoliAnalytics";

    private static final String DEVICE_ID = "device_id";

    private static final String USER_XID = "user_xid";

    private final FirebaseAnalytics firebaseAnalytics;

    public BroccoliAnalytics(Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void sendActionEvent(String action) {
        firebaseAnalytics.logEvent(action, null);
    }

    @Override
    public void sendActionEvent(String action, Map<String, Object> objects) {
        firebaseAnalytics.logEvent(action, Extensions.toBundle(objects));
    }

    @Override
    public void sendActionEventWithAParameter(String action, final String key, final Object value) {
        // Double-brace initialization creates an anonymous HashMap subclass that holds exactly one
        // entry, mapping key to value.
        HashMap<String, Object> map = new HashMap<String, Object>(){{put(key, value);}};
        sendActionEvent(action, map);
    }

    @Override
    public void setUserInfo(String userXid, String deviceId) {
        // The user xid is sent as Firebase's user id and also as a user property, next to the
        // device id property.
        firebaseAnalytics.setUserId(userXid);
        firebaseAnalytics.setUserProperty(USER_XID, userXid);
        firebaseAnalytics.setUserProperty(DEVICE_ID, deviceId);
    }
}
