/*
 * Mutable holder tying an answer id to a learning card id and an anchor within that card. Each
 * field has a plain getter and setter, and nothing is validated.
 */
package de.selbevia.broccoli.session;

public class LearningCardAnswerRelation {
    private String answerId;
    private String learningCardId;
    private String learningCardAnchor;

    /**
     * Arguments are taken as answer id, card id, anchor; all three are strings, so swapping them
     * compiles silently.
     */
    public LearningCardAnswerRelation(String answerId, String learningCardId, String learningCardAnchor){
        this.answerId = answerId;
        this.learningCardId = learningCardId;
        this.learningCardAnchor = learningCardAnchor;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getLearningCardAnchor() {
        return learningCardAnchor;
    }

    public String getLearningCardId() {
        return learningCardId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setLearningCardAnchor(String learningCardAnchor) {
        this.learningCardAnchor = learningCardAnchor;
    }

    public void setLearningCardId(String learningCardId) {
        this.learningCardId = learningCardId;
    }
}
