package de.selbevia.broccoli.feedback;

import com.google.gson.annotations.SerializedName;

/**
 * Model Data
 */
public class Model {

    /**
     * ID
     */
    @SerializedName("model_id")
    private final String id;
    /**
     * Model type
     */
    @SerializedName("model_type")
    private final String type;
    /**
     * Model version
     */
    @SerializedName("model_version")
    private final int version;
    /**
     * Inner Model
     */
    private final Model context;


    /**
     * Create a new instance of Model
     *
     * @param id      ID
     * @param type    Model type
     * @param version Model version
     * @param context Inner Model
     */
    public Model(String id, String type, int version, Model context) {
        // A Model can nest another Model through context. Gson follows the chain, and the nested
        // one is written under the key context.
        this.id = id;
        this.type = type;
        // If model_version is missing from the JSON, version stays 0. Missing strings stay null.
        this.version = version;
        this.context = context;
    }


    /**
     * Get inner Model for this instance
     *
     * @return {@link Model}
     */
    public Model getContext() {
        return context;
    }

    /**
     * Get ID for this instance
     *
     * @return {@link String}
     */
    public String getId() {
        return id;
    }

    /**
     * Get Model type for this instance
     *
     * @return {@link String}
     */
    public String getType() {
        return type;
    }

    /**
     * Get Model version for this instance
     *
     * @return model version
     */
    public int getVersion() {
        return version;
    }
}
