/*
 * Carries descriptive data about an exam question (title, subject, difficulty index, a
 * String-to-String map of answer rates, question and collection ids) and can be passed through a
 * Parcel. writeToParcel writes the title, subject and difficulty, then puts the rate map into the
 * internal Bundle and writes that Bundle; the protected Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package de.selbevia.broccoli.session.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ExamInfoModel implements Parcelable {

    private String examTitle;
    private String subject;
    private int difficultyIndex;
    private HashMap<String, String> answerRates;

    /**
     * Key of the rate map inside the parcelled Bundle; writer and reader must agree on it.
     */
    public static final String RATES = "rates";
    /**
     * Starts empty for new instances and is replaced by the Bundle read from the parcel on
     * restore.
     */
    private Bundle bundle = new Bundle();

    private String questionId;
    private String collectionId;

    public ExamInfoModel() {
        super();
    }

    protected ExamInfoModel(Parcel in) {
        examTitle = in.readString();
        subject = in.readString();
        // Reads must follow writeToParcel's order exactly: two strings, one int, then the Bundle.
        difficultyIndex = in.readInt();

        // The rate map comes out of this Bundle under RATES; it is null when the map written was
        // null.
        bundle = in.readBundle();
        //noinspection unchecked
        answerRates = (HashMap<String, String>) bundle.getSerializable(RATES);
    }

    public static final Creator<ExamInfoModel> CREATOR = new Creator<ExamInfoModel>() {
        @Override
        public ExamInfoModel createFromParcel(Parcel in) {
            return new ExamInfoModel(in);
        }

        @Override
        public ExamInfoModel[] newArray(int size) {
            return new ExamInfoModel[size];
        }
    };

    public HashMap<String, String> getAnswerRates() {
        return answerRates;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public int getDifficultyIndex() {
        return difficultyIndex;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSubject() {
        return subject;
    }

    public void setAnswerRates(HashMap<String, String> answerRates) {
        this.answerRates = answerRates;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setDifficultyIndex(int difficultyIndex) {
        this.difficultyIndex = difficultyIndex;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(examTitle);
        dest.writeString(subject);
        dest.writeInt(difficultyIndex);

        // Overwrites any earlier entry under RATES so each write carries the current map, which
        // travels through Java serialization inside the Bundle.
        bundle.putSerializable(RATES, answerRates);
        dest.writeBundle(bundle);

    }
}
