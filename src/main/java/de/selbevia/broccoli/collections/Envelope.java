/*
 * A generic Gson wrapper whose payload may come under any of several top-level keys.
 */
package de.selbevia.broccoli.collections;

import com.google.gson.annotations.SerializedName;

public class Envelope<T> {
    /**
     * When reading, any listed key fills response; when writing, the key is "collections".
     */
    @SerializedName(value = "collections", alternate = {"authentication", "question_results", "once_token", "licenses"})
    public T response;
}
