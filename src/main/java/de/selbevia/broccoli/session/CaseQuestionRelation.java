package de.selbevia.broccoli.session;

/**
 * A mutable pair of a case id and a question id. Neither value is checked, so either may be null.
 */
public class CaseQuestionRelation {
    private String caseId;
    private String questionId;

    public CaseQuestionRelation(String caseId, String questionId) {
        this.caseId = caseId;
        this.questionId = questionId;
    }

    /**
     * General getter method for caseId,
     * returns: caseId
     */
    public String getCaseId() {
        return caseId;
    }

    /**
     * General getter method for questionId,
     * returns: questionId
     */
    public String getQuestionId() {
        return questionId;
    }

    /**
     * General setter method for caseId, sets caseId to caseId.
     */
    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    /**
     * General setter method for questionId, sets questionId to questionId.
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
