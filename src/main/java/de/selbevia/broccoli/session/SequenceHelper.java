/*
 * Parses question ids grouped into ordered sequences from a JSON array of string arrays, and
 * reports where a question sits in the first sequence that contains it. Parsing and lookup return
 * null on absent or unparseable input, and getSequencePosition folds every such case into
 * SEQUENCE_POSITION_NONE.
 */
package de.selbevia.broccoli.session;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SequenceHelper {

    public static final int SEQUENCE_POSITION_NONE = 0;
    public static final int SEQUENCE_POSITION_START = 1;
    public static final int SEQUENCE_POSITION_MIDDLE = 2;
    public static final int SEQUENCE_POSITION_END = 3;

    private static final String TAG = SequenceHelper.class.getSimpleName();

    public static ArrayList<String> getSequenceForQuestion(
        String quizContent,
        String questionId
    ) {
        ArrayList<ArrayList<String>> questionSequences = getSequencesFromJson(quizContent);
        return getSequenceForQuestion(questionSequences, questionId);
    }

    public static int getSequencePosition(
        ArrayList<ArrayList<String>> questionSequences,
        String questionId
    ) {
        // A null sequence list, or a null or empty id, short-circuits before any lookup.
        if (
            questionSequences == null
                || questionId == null
                || questionId.isEmpty()
        ) {
            return SEQUENCE_POSITION_NONE;
        }

        ArrayList<String> sequence = getSequenceForQuestion(
            questionSequences,
            questionId
        );

        if (null == sequence) {
            return SEQUENCE_POSITION_NONE;
        }

        return getPositionInSequence(sequence, questionId);
    }

    public static ArrayList<ArrayList<String>> getSequencesFromJson(String quizContent) {
        // Null or empty text returns null without calling Gson, and malformed JSON is caught and
        // also yields null.
        if (quizContent == null || quizContent.isEmpty()) {
            return null;
        }

        // The anonymous TypeToken subclass keeps the nested generic type, so Gson builds lists of
        // lists of strings.
        Type listType = new TypeToken<ArrayList<ArrayList<String>>>() {}.getType();
        ArrayList<ArrayList<String>> sequences;

        try {
            sequences = new Gson().fromJson(quizContent, listType);
        } catch (JsonSyntaxException e) {
            return null;
        }

        return sequences;
    }

    public static ArrayList<String> getSequenceForQuestion(
        ArrayList<ArrayList<String>> questionSequences,
        String questionId
    ) {
        if (null == questionSequences) {
            return null;
        }

        // The first match wins when an id appears in more than one sequence.
        for (ArrayList<String> sequence : questionSequences) {
            if (sequence.contains(questionId)) {
                return sequence;
            }
        }

        return null;
    }

    private static int getPositionInSequence(
        ArrayList<String> sequence,
        String questionId
    ) {
        int index = sequence.indexOf(questionId);

        // START is tested before END, so a one-element sequence reports START. For [a, b, c]: a
        // gives START, b gives MIDDLE, c gives END.
        if (index < 0) {
            return SEQUENCE_POSITION_NONE;
        } else if (index == 0) {
            return SEQUENCE_POSITION_START;
        } else if (index == sequence.size() - 1) {
            return SEQUENCE_POSITION_END;
        } else {
            return SEQUENCE_POSITION_MIDDLE;
        }
    }

    /**
     * Source retention means the annotation is discarded on compilation and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SequencePosition {
    }
}
