/*
 * Describes one entry of a question navigator: a 1-based index, whether the question was answered,
 * given up or answered correctly, and whether it is the current one. createInstance builds an
 * entry from the current row of a database cursor, and getColorCode turns the flags into a color
 * resource.
 */
package de.selbevia.broccoli.session.models;

import android.database.Cursor;
import android.text.TextUtils;

import de.selbevia.broccoli.R;

public class NavigatorModel {
    private int currentPosition;
    private int index;
    private boolean analysis;
    private boolean examMode;
    private boolean hasGivenUp;
    private boolean isAnswered;
    private boolean isCorrect;
    private int sequencePosition;

    /**
     * Leaves every answer flag false and currentPosition at 0, so isCurrentPosition is true only
     * for index 0.
     */
    public NavigatorModel(int index, boolean analysis) {
        this.index = index;
        this.analysis = analysis;
        sequencePosition = 0;
    }

    public NavigatorModel(int index, boolean isAnswered, boolean hasGivenUp, boolean examMode, boolean isCorrect, int currentPosition, int sequencePosition) {
        this.index = index;
        this.isAnswered = isAnswered;
        this.hasGivenUp = hasGivenUp;
        this.examMode = examMode;
        this.isCorrect = isCorrect;
        this.currentPosition = currentPosition;
        this.sequencePosition = sequencePosition;
    }

    public int getColorCode() {
        int result;

        // Exam mode, an unanswered question or a given-up one all give a transparent background;
        // only an answered, not given-up question outside exam mode gets a result color, e.g.
        // answered and correct yields color_result_correct.
        if (!isAnswered || hasGivenUp || examMode) {
            result = android.R.color.transparent;
        } else {
            if (isCorrect) {
                result = R.color.color_result_correct;
            } else {
                result = R.color.color_result_incorrect;
            }
        }
        return result;
    }

    public int getIndex() {
        return index;
    }

    public int getSequencePosition() {
        return sequencePosition;
    }

    public boolean hasGivenUp() {
        return hasGivenUp;
    }

    public boolean isAnalysis() {
        return analysis;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public boolean isCurrentPosition() {
        // Both values must use the same base; createInstance makes index 1-based, so
        // currentPosition is compared as a 1-based position.
        return index == currentPosition;
    }

    public boolean isQuestionDone() {
        return isAnswered || hasGivenUp;
    }

    public static NavigatorModel createInstance(Cursor cursor, int currentPosition, boolean examMode, int sequencePosition) {
        final String userAnswerId = cursor.getString(cursor.getColumnIndex("result_answer_id"));

        // A null or empty answer id counts as unanswered.
        final boolean isAnswered = !TextUtils.isEmpty(userAnswerId);
        // Only a stored 1 counts as true; 0 or any other number is false.
        final boolean hasGivenUp = (cursor.getInt(cursor.getColumnIndex("given_up")) == 1);
        final boolean isCorrect = (cursor.getInt(cursor.getColumnIndex("correct")) == 1);

        //position = 0 but index = 1 so we add 1 to that
        final int index = cursor.getPosition() + 1;

        return new NavigatorModel(index, isAnswered, hasGivenUp, examMode, isCorrect, currentPosition, sequencePosition);
    }

}
