package de.selbevia.broccoli.net.util;

import de.selbevia.broccoli.session.Collection;

import java.util.ArrayList;
import java.util.List;

public interface IApiHelper {

    /**
     * Removes stored relations for question ids that are absent from the collection's questions.
     */
    void deleteQuestionsMissingFromResponse(Collection collection);

    List<String> getQuestionsInDatabase(String collectionId);

    /**
     * Builds the sequences of question ids in the given list of questions.
     * A sequence is a run of successive questions that each have a preceding question;
     * it starts with the preceding question of the first question of the run,
     * followed by the ids of the questions of the run.
     *
     * @param questions the questions from which to build sequences
     * @return list of sequences
     */
    ArrayList<ArrayList<String>> getSequencesInQuestions(List<Collection.Question> questions);

    /**
     * Replaces the collection's question list with a filtered one.
     */
    void stripEmptyIds(Collection collection);
}
