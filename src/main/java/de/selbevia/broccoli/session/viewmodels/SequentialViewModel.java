/*
 * Finds the current question inside its sequence of question ids and derives the range of overall
 * positions that the sequence covers, for the skip button label.
 */
package de.selbevia.broccoli.session.viewmodels;

import android.content.Context;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.models.QuestionModel;

import java.util.List;

public class SequentialViewModel {
    private final List<String> sequence;
    private final int index;
    private final int position;

    public SequentialViewModel(QuestionModel questionModel, int questionPosition) {
        final String currentQuestionId = questionModel.getQuestionId();
        sequence = questionModel.getSequence();
        index = sequence.indexOf(currentQuestionId);
        position = questionPosition;
    }


    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return position;
    }

    public String getSkipRangeText(Context context) {
        // Position 10 at sequence index 2 gives start 9, and a sequence of four ids gives end 12.
        // An id missing from the sequence makes index -1, so start becomes position plus 2.
        int start = position + 1 - index;
        int end = sequence.size() - 1 + start;
        return String.format(context.getString(R.string.skip_button_range), start, end);
    }

    public List<String> getSequence() {
        return sequence;
    }
}
