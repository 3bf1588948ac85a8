/*
 * Tells DiffUtil how two lists of session items relate: items count as the same when their ids
 * match ignoring case, and whether their contents match depends on the item kind, using the shared
 * QuestionMultiSelector's question-highlight flag for question items and the exam-mode flags
 * otherwise.
 */
package de.selbevia.broccoli.session.adapter;

import androidx.recyclerview.widget.DiffUtil;

import de.selbevia.broccoli.session.viewmodels.Item;
import de.selbevia.broccoli.session.viewmodels.QuestionItem;

import java.util.List;

public class QuestionsDiffCallback extends DiffUtil.Callback {

    private final List<Item> oldList;
    private final List<Item> newList;

    private final QuestionMultiSelector stateSaver;

    public QuestionsDiffCallback(List<Item> oldList, List<Item> newList, QuestionMultiSelector stateSaver) {

        this.oldList = oldList;
        this.newList = newList;

        this.stateSaver = stateSaver;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final Item oldItem = oldList.get( oldItemPosition);
        final Item newItem = newList.get( newItemPosition);

        if (oldItem instanceof QuestionItem && newItem instanceof QuestionItem) {
            QuestionItem itemOld = (QuestionItem) oldItem;
            // Reports a change only when the old item has a question highlight and the highlight
            // flag is on, forcing a rebind; the new item is not consulted.
            return !itemOld.hasQuestionHighlight() || !stateSaver.isQuestionHighlightOn();
        } else {
            // Equivalent to old.isExamMode() == new.isExamMode(): for old true and new false the
            // first term is false, so the item is redrawn.
            return (!oldItem.isExamMode() || newItem.isExamMode()) && (oldItem.isExamMode() || !newItem.isExamMode());
        }
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get( oldItemPosition).getId().equalsIgnoreCase( newList.get( newItemPosition).getId());
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }
}
