package de.selbevia.broccoli.sync;

import com.google.gson.annotations.SerializedName;

import de.selbevia.broccoli.session.Collection;

import java.util.List;

/**
 * Wraps the question results so gson serializes them under the "question_results" key.
 */
public class QuestionResults {

    @SerializedName("question_results")
    private final List<Collection.QuestionResult> questionResults;

    public QuestionResults(List<Collection.QuestionResult> questionResults) {
        this.questionResults = questionResults;
    }

    public List<Collection.QuestionResult> getQuestionResults() {
        return questionResults;
    }
}
