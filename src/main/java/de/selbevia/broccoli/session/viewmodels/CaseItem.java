/*
 * Wraps the case part of a question for the case layout, passing case text, ids, highlight flag
 * and lab values through from the QuestionModel. Unlike the fixed-id items, its id is the
 * question's case id, so it differs from case to case.
 */
package de.selbevia.broccoli.session.viewmodels;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.models.QuestionModel;

public class CaseItem extends Item {

    private boolean questionCaseId;

    public CaseItem(QuestionModel questionModel) {
        this.questionModel = questionModel;
    }

    @Override
    public int getLayout() {
        return R.layout.item_question_case;
    }

    @Override
    public String getId() {
        return questionModel.getQuestionCaseId();
    }

    public String caseDescription() {
        return questionModel.getQuestionCaseText();
    }

    public String getCollectionId() {
        return questionModel.getCollectionId();
    }

    public String getQuestionCaseId() {
        return questionModel.getQuestionCaseId();
    }

    public String getQuestionId() {
        return questionModel.getQuestionId();
    }

    /**
     * The model's flag says whether the case has highlights at all, while this toggle comes from
     * the state saver, so it needs setStateSaver to have been called with a saver before binding.
     */
    public boolean isCaseHighlightOn() {
        return stateSaver.isCaseHighlightOn();
    }

    public boolean hasCaseHighlight() {
        return questionModel.isHasQuestionCaseHighlight();
    }

    public boolean examMode() {
        return questionModel.isExamMode();
    }

    public String getLabValuesUrl() {
        return questionModel.getLabValues();
    }
}
