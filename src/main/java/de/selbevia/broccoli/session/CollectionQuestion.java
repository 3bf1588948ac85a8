package de.selbevia.broccoli.session;

/**
 * A mutable pair of a collection id and a question id. The constructor takes the collection id
 * first; both are Strings, so swapped arguments still compile. Neither value is checked for null.
 */
public class CollectionQuestion {
    private String collectionId;
    private String questionId;

    /**
     * Constructor
     *
     * @param collectionId the collectionId String
     * @param questionId   the questionId String
     */
    public CollectionQuestion(String collectionId, String questionId) {
        this.collectionId = collectionId;
        this.questionId = questionId;
    }

    /**
     * CollectionQuestion getCollectionId();
     * General getter for the collectionId
     *
     * @return collectionId
     */
    public String getCollectionId() {
        return collectionId;
    }

    /**
     * CollectionQuestion setCollectionId();
     * General setter for the collectionId
     *
     * @param collectionId the collectionId String
     */
    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    /**
     * CollectionQuestion getQuestionId();
     * General getter for the questionId
     *
     * @return questionId
     */
    public String getQuestionId() {
        return questionId;
    }

    /**
     * CollectionQuestion setQuestionId();
     * General setter for the questionId
     *
     * @param questionId the questionId String
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
