/*
 * Adds local download flags and a rounded correct-answer count to the collection metadata, and
 * defines the equality that CollectionsDiffCallback uses to decide whether a list row's content
 * changed. Equality and hashCode cover title, id, question counts, total points, the rounded count
 * and both download flags. They ignore modifiedAt, redownloadNeeded, createdAt, examMode and
 * currentPosition, so a change to any of those alone does not count as a content change. Title and
 * id must be non-null before equals or hashCode is called.
 */
package de.selbevia.broccoli.collections;

public class CollectionModel extends CollectionMetaData {

    /**
     * This is only ever set inside setTotalPoints, so it always tracks the last total passed
     * there.
     */
    private int correctlyAnswered;
    private boolean questionsDownloaded;
    private boolean picturesDownloaded;
    /**
     * This field hides the superclass's modifiedAt. The overridden getter and setter both use this
     * field, so the inherited field is never written through a CollectionModel.
     */
    private String modifiedAt;
    private boolean redownloadNeeded;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CollectionModel)) return false;

        CollectionModel that = (CollectionModel) o;

        if (getNumberOfQuestions() != that.getNumberOfQuestions()) return false;
        if (getNumberOfCompletedQuestions() != that.getNumberOfCompletedQuestions()) return false;
        if (questionsDownloaded != that.questionsDownloaded) return false;
        if (picturesDownloaded != that.picturesDownloaded) return false;
        if (Double.compare(that.getTotalPoints(), getTotalPoints()) != 0) return false;
        if (correctlyAnswered != that.correctlyAnswered) return false;
        // A null title or id throws NullPointerException here and in hashCode.
        if (!getTitle().equals(that.getTitle())) return false;
        return getId().equals(that.getId());
    }

    public int getCorrectlyAnswered() {
        return correctlyAnswered;
    }

    @Override
    public String getModifiedAt() {
        return modifiedAt;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // hashCode folds in the same fields that equals compares, so equal models give equal
        // hashes.
        result = getTitle().hashCode();
        result = 31 * result + getNumberOfQuestions();
        result = 31 * result + getNumberOfCompletedQuestions();
        result = 31 * result + (questionsDownloaded ? 1 : 0);
        result = 31 * result + (picturesDownloaded ? 1 : 0);
        temp = Double.doubleToLongBits(getTotalPoints());
        // The double's 64 bits are folded to 32 by XOR-ing the high half into the low half.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + getId().hashCode();
        result = 31 * result + correctlyAnswered;
        return result;
    }

    public boolean isPicturesDownloaded() {
        return picturesDownloaded;
    }

    public boolean isQuestionsDownloaded() {
        return questionsDownloaded;
    }

    public boolean isRedownloadNeeded() {
        return redownloadNeeded;
    }

    @Override
    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setPicturesDownloaded(boolean picturesDownloaded) {
        this.picturesDownloaded = picturesDownloaded;
    }

    public void setQuestionsDownloaded(boolean questionsDownloaded) {
        this.questionsDownloaded = questionsDownloaded;
    }

    public void setRedownloadNeeded(boolean redownloadNeeded) {
        this.redownloadNeeded = redownloadNeeded;
    }

    @Override
    public void setTotalPoints(double totalPoints) {
        super.setTotalPoints(totalPoints);
        // Math.round rounds halves up and returns a long that is narrowed to int; 7.5 gives 8 and
        // 7.49 gives 7.
        this.correctlyAnswered = (int) Math.round(totalPoints);
    }
}
