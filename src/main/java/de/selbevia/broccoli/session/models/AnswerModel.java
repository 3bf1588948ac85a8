/*
 * Holds one answer of a question: its id, text, letter, thumbnail, correctness, rate, explanation
 * parts and a linked learning card reference, all set and read through plain accessors. Equality
 * and hashing use only the id, text and letter, so two answers that agree on those three fields
 * compare equal even when their correctness, rate or explanations differ.
 */
package de.selbevia.broccoli.session.models;

public class AnswerModel {

    private String answerId;
    private String answerText;
    private String answerThumbnail;
    private boolean isCorrectAnswer;

    private boolean questionDone;
    /**
     * Plain int with no range check in its setter; it starts at 0.
     */
    private int rate;

    private String letter;

    /**
     * Kept as a plain String next to the structured ExplanationModel fields below; the two are set
     * independently and neither is derived from the other.
     */
    private String explanationButOld;
    private ExplanationModel explanationWhy;
    private ExplanationModel explanationBut;

    private String explanationThumbnail;

    private String learningCardId;
    private String learningCardTitle;
    private String learningCardAnchor;

    /**
     * Each of the three fields is compared null-safely: two nulls match, a null and a non-null do
     * not. Subclass instances pass the instanceof test, so they can equal an AnswerModel.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AnswerModel)) {
            return false;
        }

        AnswerModel that = (AnswerModel) o;

        if (answerId != null ? !answerId.equals( that.answerId) : that.answerId != null) {
            return false;
        }
        if (answerText != null ? !answerText.equals( that.answerText) : that.answerText != null) {
            return false;
        }
        return letter != null ? letter.equals( that.letter) : that.letter == null;

    }

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public String getAnswerThumbnail() {
        return answerThumbnail;
    }

    public ExplanationModel getExplanationBut() {
        return explanationBut;
    }

    public String getExplanationButOld() {
        return explanationButOld;
    }

    public String getExplanationThumbnail() {
        return explanationThumbnail;
    }

    public ExplanationModel getExplanationWhy() {
        return explanationWhy;
    }

    public String getLearningCardAnchor() {
        return learningCardAnchor;
    }

    public String getLearningCardId() {
        return learningCardId;
    }

    public String getLearningCardTitle() {
        return learningCardTitle;
    }

    public String getLetter() {
        return letter;
    }

    public int getRate() {
        return rate;
    }

    /**
     * Combines the same three fields equals uses, with null counting as 0, so equal answers hash
     * alike. For answerId "a", null text and null letter the result is "a".hashCode() * 961.
     * Changing any of these fields while the instance is a key in a hash-based collection changes
     * its hash.
     */
    @Override
    public int hashCode() {
        int result = answerId != null ? answerId.hashCode() : 0;
        result = 31 * result + (answerText != null ? answerText.hashCode() : 0);
        result = 31 * result + (letter != null ? letter.hashCode() : 0);
        return result;
    }

    public boolean isCorrectAnswer() {
        return isCorrectAnswer;
    }

    public boolean isQuestionDone() {
        return questionDone;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setAnswerThumbnail(String answerThumbnail) {
        this.answerThumbnail = answerThumbnail;
    }

    public void setCorrectAnswer(boolean isCorrectAnswer) {
        this.isCorrectAnswer = isCorrectAnswer;
    }

    public void setExplanationBut(ExplanationModel explanationBut) {
        this.explanationBut = explanationBut;
    }

    public void setExplanationButOld(String explanationButOld) {
        this.explanationButOld = explanationButOld;
    }

    public void setExplanationThumbnail(String explanationThumbnail) {
        this.explanationThumbnail = explanationThumbnail;
    }

    public void setExplanationWhy(ExplanationModel explanationWhy) {
        this.explanationWhy = explanationWhy;
    }

    public void setLearningCardAnchor(String learningCardAnchor) {
        this.learningCardAnchor = learningCardAnchor;
    }

    public void setLearningCardId(String learningCardId) {
        this.learningCardId = learningCardId;
    }

    public void setLearningCardTitle(String learningCardTitle) {
        this.learningCardTitle = learningCardTitle;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setQuestionDone(boolean questionDone) {
        this.questionDone = questionDone;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
