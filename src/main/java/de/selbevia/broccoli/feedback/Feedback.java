package de.selbevia.broccoli.feedback;

import com.google.gson.annotations.SerializedName;

/**
 * Feedback Data
 */
public class Feedback {

    /**
     * context content
     */
    private final Model context;
    /**
     * Feedback type value
     */
    private final String type;
    /**
     * feedback message
     */
    private final String message;
    /**
     * feedback stages
     */
    private final String[] stages;

    /**
     * Creation time
     */
    @SerializedName("created_at")
    private final String createdAt;

    /**
     * Create a new instance of Feedback
     *
     * @param context   context
     * @param type      type
     * @param message   message
     * @param stages    stages
     * @param createdAt createdAt
     */
    public Feedback(Model context, String type, String message, String[] stages, String createdAt) {
        // All fields are final and set only here. Gson writes them under their field names, except
        // createdAt, which goes out as created_at.
        this.context = context;
        this.type = type;
        this.message = message;
        // The array is stored as passed, not copied, so later changes by the caller show up in the
        // serialized feedback.
        this.stages = stages;
        this.createdAt = createdAt;
    }

    /**
     * Get context model for this instance
     *
     * @return {@link Model}
     */
    public Model getContext() {
        return context;
    }

    /**
     * Get createdAt string for this instance
     *
     * @return {@link String}
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Get message string for this instance
     *
     * @return {@link String}
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get stages array for this instance
     *
     * @return stages array
     */
    public String[] getStages() {
        // Returns the stored array itself, not a copy.
        return stages;
    }

    /**
     * Get type string for this instance
     *
     * @return {@link String}
     */
    public String getType() {
        return type;
    }
}
