/*
 * Keeps the display state of one question and its answers so it can be passed through a Parcel. A
 * map from answer id to AnswerUIState carries per-answer activation and explanation visibility,
 * and the bulk methods walk that map to change or test every entry at once. The remaining flags
 * and the undo and user answer ids are plain get/set values. writeToParcel stores the map in the
 * internal Bundle and then appends the flags and strings in a fixed sequence, which the private
 * Parcel constructor, reached through CREATOR, reads back in the same sequence.
 */
package de.selbevia.broccoli.session.adapter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class QuestionMultiSelector implements Parcelable {

    private static final String TAG = QuestionMultiSelector.class.getSimpleName();

    /**
     * Bundle key under which writeToParcel stores the answer map and from which the Parcel
     * constructor reads it back; both sides must use this same key.
     */
    private static final String SELECTION_ARRAY = "selection_array";
    /**
     * Reused for every write: the map is put into it each time writeToParcel runs, so the Bundle
     * holds the latest map when it is written out.
     */
    private final Bundle bundle;
    /**
     * Keyed by answer id exactly as passed to setAnswerUIState, so lookups through
     * getAnswerUIState are case-sensitive while expandCorrectAnswer matches ids ignoring case. The
     * map travels through Java serialization, so each AnswerUIState stored here must be
     * Serializable for writeToParcel to succeed.
     */
    private final HashMap<String, AnswerUIState> uiStateList;
    private boolean questionAnsweredNow;
    private boolean hintShown;
    private boolean questionHighlightOn;
    private boolean hasGivenUp;
    private boolean leporelloAvailable;
    /**
     * The only flag that starts true on a new instance; a restored instance takes whatever value
     * was parcelled.
     */
    private boolean revealAnswerAvailable = true;
    private String undoAnswerId;
    private boolean caseHighlightOn;
    private boolean leporelloOn;
    private String userAnswerId;
    private boolean examMode;
    private boolean overrideAssociativeMode;

    public QuestionMultiSelector() {
        bundle = new Bundle();
        uiStateList = new HashMap<>();
    }

    private QuestionMultiSelector(Parcel in) {
        // Uses this class's loader so the Bundle can resolve the serialized AnswerUIState values
        // when it is unpacked.
        bundle = in.readBundle(getClass().getClassLoader());

        //noinspection unchecked
        uiStateList = (HashMap<String, AnswerUIState>) bundle.getSerializable(SELECTION_ARRAY);

        // Each boolean was written as one byte, 1 or 0, and any non-zero byte reads as true. The
        // reads below must stay in exactly the order writeToParcel writes, including the two
        // strings at their positions; moving or adding a field on only one side shifts every later
        // value.
        questionAnsweredNow = in.readByte() != 0;
        hintShown = in.readByte() != 0;
        questionHighlightOn = in.readByte() != 0;
        hasGivenUp = in.readByte() != 0;
        leporelloAvailable = in.readByte() != 0;
        revealAnswerAvailable = in.readByte() != 0;
        undoAnswerId = in.readString();
        caseHighlightOn = in.readByte() != 0;
        leporelloOn = in.readByte() != 0;
        userAnswerId = in.readString();
        examMode = in.readByte() != 0;
        overrideAssociativeMode = in.readByte() != 0;
    }

    /**
     * Returns false at the first answer whose explanation is hidden; with no answers registered
     * the loop does not run and the result is true.
     */
    public boolean allExplanationsVisible() {
        for (Map.Entry<String, AnswerUIState> stringAnswerUIStateEntry : uiStateList.entrySet()) {
            if (!stringAnswerUIStateEntry.getValue().isExplanationVisible()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares every key with correctId ignoring case, so with keys "a1" and "A1" both entries are
     * expanded; other entries keep their visibility, and nothing happens when no key matches.
     */
    public void expandCorrectAnswer(String correctId) {
        for (String key : uiStateList.keySet()) {
            if (key .equalsIgnoreCase( correctId)) {
                uiStateList.get(key).setExplanationVisible( true);
            }
        }
    }

    /**
     * Returns null for an id that was never registered.
     */
    public AnswerUIState getAnswerUIState(String answerId) {
        return uiStateList.get(answerId);
    }

    public String getUndoAnswerId() {
        return undoAnswerId;
    }

    public String getUserAnswerId() {
        return userAnswerId;
    }

    public boolean hasGivenUp() {
        return hasGivenUp;
    }

    public boolean isCaseHighlightOn() {
        return caseHighlightOn;
    }

    public boolean isHintShown() {
        return hintShown;
    }

    public boolean isInExamMode() {
        return examMode;
    }

    public boolean isLeporelloAvailable() {
        return leporelloAvailable;
    }

    public boolean isLeporelloOn() {
        return leporelloOn;
    }

    public boolean isOverrideAssociativeMode() {
        return overrideAssociativeMode;
    }

    public boolean isQuestionAnsweredNow() {
        return questionAnsweredNow;
    }

    public boolean isQuestionHighlightOn() {
        return questionHighlightOn;
    }

    public boolean isRevealAnswerAvailable() {
        return revealAnswerAvailable;
    }

    public void setAllActivatedAndExpand(int position) {
    }

    /**
     * Activates every registered answer; setAllAnswersNotChosen below does the reverse over the
     * same entries.
     */
    public void setAllAnswersChosen() {
        for (AnswerUIState answerUIState : uiStateList.values()) {
            answerUIState.setAnswerActivated( true);
        }
    }

    public void setAllAnswersNotChosen() {
        for (AnswerUIState answerUIState : uiStateList.values()) {
            answerUIState.setAnswerActivated( false);
        }
    }

    /**
     * Replaces any earlier state stored under the same id, matched exactly.
     */
    public void setAnswerUIState(String answerId, AnswerUIState answerUIState) {
        uiStateList.put( answerId, answerUIState);
    }

    public void setCaseHighlightOn(boolean caseHighlightOn) {
        this.caseHighlightOn = caseHighlightOn;
    }

    public void setExamMode(boolean examMode) {
        this.examMode = examMode;
    }

    /**
     * Sets the same visibility on every answer, so after a call with true allExplanationsVisible
     * returns true.
     */
    public void setExplanationVisibility(boolean visible) {
        for (Map.Entry<String, AnswerUIState> stringAnswerUIStateEntry : uiStateList.entrySet()) {
            stringAnswerUIStateEntry.getValue().setExplanationVisible( visible);
        }
    }

    public void setHasGivenUp(boolean given) {
        this.hasGivenUp = given;
    }

    public void setHintShown(boolean shown) {
        this.hintShown = shown;
    }

    public void setLeporelloAvailable(boolean available) {
        this.leporelloAvailable = available;
    }

    public void setLeporelloOn(boolean on) {
        this.leporelloOn = on;
    }

    public void setOverrideAssociativeMode(boolean overrideAssociativeMode) {
        this.overrideAssociativeMode = overrideAssociativeMode;
    }

    public void setQuestionAnsweredNow(boolean questionAnsweredNow) {
        this.questionAnsweredNow = questionAnsweredNow;
    }

    public void setQuestionHighlightOn(boolean questionHighlightOn) {
        this.questionHighlightOn = questionHighlightOn;
    }

    public void setRevealAnswerAvailable(boolean revealAnswerAvailable) {
        this.revealAnswerAvailable = revealAnswerAvailable;
    }

    public void setUndoAnswerId(String undoAnswerId) {
        this.undoAnswerId = undoAnswerId;
    }

    public void setUserAnswerId(String userAnswerId) {
        this.userAnswerId = userAnswerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The map is refreshed in the Bundle right before writing so the parcel carries its
        // current contents.
        bundle.putSerializable( SELECTION_ARRAY, uiStateList);

        dest.writeBundle( bundle);

        // Booleans go out as single bytes, 1 for true and 0 for false; the sequence of writes
        // below defines the layout the Parcel constructor expects.
        dest.writeByte( (byte) (questionAnsweredNow ? 1 : 0));
        dest.writeByte( (byte) (hintShown ? 1 : 0));
        dest.writeByte( (byte) (questionHighlightOn ? 1 : 0));
        dest.writeByte( (byte) (hasGivenUp ? 1 : 0));
        dest.writeByte( (byte) (leporelloAvailable ? 1 : 0));
        dest.writeByte( (byte) (revealAnswerAvailable ? 1 : 0));
        dest.writeString( undoAnswerId);
        dest.writeByte( (byte) (caseHighlightOn ? 1 : 0));
        dest.writeByte( (byte) (leporelloOn ? 1 : 0));
        dest.writeString( userAnswerId);
        dest.writeByte( (byte) (examMode ? 1 : 0));
        dest.writeByte( (byte) (overrideAssociativeMode ? 1 : 0));
    }

    /**
     * Android builds restored instances through this field; createFromParcel hands the parcel to
     * the private constructor.
     */
    public static final Parcelable.Creator<QuestionMultiSelector> CREATOR = new Parcelable.Creator<QuestionMultiSelector>() {
        public QuestionMultiSelector createFromParcel(Parcel in) {
            return new QuestionMultiSelector( in);
        }

        public QuestionMultiSelector[] newArray(int size) {
            return new QuestionMultiSelector[ size];
        }
    };
}
