package de.selbevia.broccoli.feedback;

import java.util.List;

/**
 * Feedback request data
 */
public class FeedbackRequest {

    /**
     * List of feedback items
     */
    private final List<Feedback> feedback;

    /**
     * Create a new instance of Feedback request
     *
     * @param feedback feedback
     */
    public FeedbackRequest(List<Feedback> feedback) {
        // The list is kept by reference. It serializes as one object holding a feedback array.
        this.feedback = feedback;
    }

    /**
     * Get feedback items
     *
     * @return {@link List} of feedback items
     */
    public List<Feedback> getFeedback() {
        return feedback;
    }
}
