/*
 * Holds one question's answer and usage flags, with a sync marker that data changes clear. Every
 * setter except setIsSynchronized and setUpdatedAt resets isSynchronized to 0, so a caller that
 * marks the state synchronized must do it after its last data change, or the flag is lost.
 */
package de.selbevia.broccoli.session;

public class QuestionState {

    private String answerId;
    private int givenUp;
    private int isAnsweredCorrectly;
    private int timeSpent;
    private int usedHint;
    private int usedNonsenseHint;
    private int usedHighlight;
    private int usedCaseHighlight;
    private int openedImage;
    private String updatedAt;
    private int isSynchronized;

    public String getAnswerId() {
        return answerId;
    }

    public int getGivenUp() {
        return givenUp;
    }

    public int getIsAnsweredCorrectly() {
        return isAnsweredCorrectly;
    }

    public int getIsSynchronized() {
        return isSynchronized;
    }

    public int getOpenedImage() {
        return openedImage;
    }

    public int getTimeSpent() {
        return timeSpent;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUsedCaseHighlight() {
        return usedCaseHighlight;
    }

    public int getUsedHighlight() {
        return usedHighlight;
    }

    public int getUsedHint() {
        return usedHint;
    }

    public int getUsedNonsenseHint() {
        return usedNonsenseHint;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
        this.setIsSynchronized(0);
    }

    public void setGivenUp(int isGivenUp) {
        this.givenUp = isGivenUp;
        this.setIsSynchronized(0);
    }

    public void setIsAnsweredCorrectly(int isAnsweredCorrectly) {
        this.isAnsweredCorrectly = isAnsweredCorrectly;
        this.setIsSynchronized(0);
    }

    public void setIsSynchronized(int isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public void setOpenedImage(int openedImage) {
        this.openedImage = openedImage;
        this.setIsSynchronized(0);
    }

    /**
     * Replaces timeSpent outright rather than adding to it, whatever the parameter is called.
     */
    public void setTimeSpent(int additionalTimeSpent) {
        this.timeSpent = additionalTimeSpent;
        this.setIsSynchronized(0);
    }

    /**
     * Besides setIsSynchronized, this is the only setter that leaves the sync marker unchanged.
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUsedCaseHighlight(int usedCaseHighlight) {
        this.usedCaseHighlight = usedCaseHighlight;
        this.setIsSynchronized(0);
    }

    public void setUsedHighlight(int usedHighlight) {
        this.usedHighlight = usedHighlight;
        this.setIsSynchronized(0);
    }

    public void setUsedHint(int usedHint) {
        this.usedHint = usedHint;
        this.setIsSynchronized(0);
    }

    public void setUsedNonsenseHint(int usedNonsenseHint) {
        this.usedNonsenseHint = usedNonsenseHint;
        this.setIsSynchronized(0);
    }
}
