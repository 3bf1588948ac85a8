package de.selbevia.broccoli;

import java.util.Map;

/**
 * The analytics events that the app sends.
 */
public interface Analytics {

    void sendActionEvent(String action);

    void sendActionEvent(String action, Map<String, Object> objects);

    /**
     * Sends the event with exactly one parameter.
     */
    void sendActionEventWithAParameter(String action, String key, Object value);

    void setUserInfo(String userXid, String deviceId);
}
