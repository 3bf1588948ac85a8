/*
 * Immutable license entry holding a title and a status text. When read through Gson, the status
 * text comes from the JSON key "status_text".
 */
package de.selbevia.broccoli.permissions;

import com.google.gson.annotations.SerializedName;

public class License {

    private final String title;

    @SerializedName("status_text")
    private final String statusText;

    public License(String title, String statusText) {
        this.title = title;
        this.statusText = statusText;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getTitle() {
        return title;
    }
}
