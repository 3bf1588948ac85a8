/*
 * Holds a collection's summary values as a plain bean that Gson fills from and writes to JSON.
 * Fields with @SerializedName use the snake_case key given there, and the others (examMode, title,
 * id) use their Java names as keys. The class does nothing beyond get and set; CollectionModel
 * extends it and changes how modifiedAt and totalPoints are stored.
 */
package de.selbevia.broccoli.collections;

import com.google.gson.annotations.SerializedName;

public class CollectionMetaData {

    @SerializedName("current_position")
    private int currentPosition;

    private boolean examMode;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("modified_at")
    private String modifiedAt;
    private String title;
    @SerializedName("number_of_questions")
    private int numberOfQuestions;
    @SerializedName("number_of_completed_questions")
    private int numberOfCompletedQuestions;
    /**
     * The JSON key "points_achieved" fills this field, and it is a double, so fractional points
     * such as 3.5 survive parsing.
     */
    @SerializedName("points_achieved")
    private double totalPoints;
    private String id;

    public String getCreatedAt() {
        return createdAt;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public boolean getExamMode() {
        return examMode;
    }

    public String getId() {
        return id;
    }

    public String getModifiedAt() {
        return modifiedAt;
    }

    public int getNumberOfCompletedQuestions() {
        return numberOfCompletedQuestions;
    }

    public int getNumberOfQuestions() {
        return numberOfQuestions;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This is the unrounded value; CollectionModel keeps a separate rounded count next to it.
     */
    public double getTotalPoints() {
        return totalPoints;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setExamMode(boolean examMode) {
        this.examMode = examMode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setNumberOfCompletedQuestions(int numberOfCompletedQuestions) {
        this.numberOfCompletedQuestions = numberOfCompletedQuestions;
    }

    public void setNumberOfQuestions(int numberOfQuestions) {
        this.numberOfQuestions = numberOfQuestions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * CollectionModel overrides this setter so that it also updates its rounded correctlyAnswered
     * count.
     */
    public void setTotalPoints(double totalPoints) {
        this.totalPoints = totalPoints;
    }
}
