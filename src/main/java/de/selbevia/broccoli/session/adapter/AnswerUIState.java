/*
 * Holds one answer's display flags (activated, explanation visible, excluded, but-expanded) and
 * packs them into a Parcel so they can be saved and restored. The public constructor leaves all
 * four flags false.
 */
package de.selbevia.broccoli.session.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerUIState implements Parcelable{

    private boolean answerActivated;
    private boolean explanationVisible;
    private boolean answerExcluded;
    private boolean butExpanded;

    public AnswerUIState() {
    }

    public void setAnswerActivated(boolean activated) {
        this.answerActivated = activated;
    }

    public void setExplanationVisible(boolean explanationVisible) {
        this.explanationVisible = explanationVisible;
    }

    public void setAnswerExcluded(boolean answerExcluded) {
        this.answerExcluded = answerExcluded;
    }

    public boolean isExplanationVisible() {
        return explanationVisible;
    }

    public boolean isAnswerActivated() {
        return answerActivated;
    }

    public boolean isAnswerExcluded() {
        return answerExcluded;
    }

    public boolean isButExpanded() {
        return butExpanded;
    }

    public void setButExpanded(boolean butExpanded) {
        this.butExpanded = butExpanded;
    }

    /**
     * Zero, because the state holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each flag is written as one byte, 1 or 0, in a fixed order. The Parcel constructor must read
     * them in exactly this order, so adding a flag means changing both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (answerActivated ? 1 : 0));
        dest.writeByte((byte) (explanationVisible ? 1 : 0));
        dest.writeByte((byte) (answerExcluded ? 1 : 0));
        dest.writeByte((byte) (butExpanded ? 1 : 0));
    }

    /**
     * Any non-zero byte reads back as true.
     */
    private AnswerUIState(Parcel in) {
        answerActivated = in.readByte() != 0;
        explanationVisible = in.readByte() != 0;
        answerExcluded = in.readByte() != 0;
        butExpanded = in.readByte() != 0;
    }

    /**
     * Lets Parcel readers rebuild single instances and arrays of this type.
     */
    public static final Creator<AnswerUIState> CREATOR = new Creator<AnswerUIState>() {
        @Override
        public AnswerUIState createFromParcel(Parcel in) {
            return new AnswerUIState(in);
        }

        @Override
        public AnswerUIState[] newArray(int size) {
            return new AnswerUIState[size];
        }
    };


}
