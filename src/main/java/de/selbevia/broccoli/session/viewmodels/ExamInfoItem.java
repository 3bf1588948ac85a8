/*
 * Presents exam metadata for the exam layout under a fixed id. The ExamInfoModel is taken from the
 * question once, in the constructor, so examTitle reads that captured model while examMode reads
 * the question on each call.
 */
package de.selbevia.broccoli.session.viewmodels;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.models.ExamInfoModel;
import de.selbevia.broccoli.session.models.QuestionModel;

public class ExamInfoItem extends Item {
    private static final String EXAM_INFO_ID = "exam_info_id";
    private final ExamInfoModel examInfoModel;

    public ExamInfoItem(QuestionModel questionModel) {
        this.questionModel = questionModel;
        this.examInfoModel = questionModel.getExamInfoModel();
    }

    @Override
    public int getLayout() {
        return R.layout.item_exam;
    }

    @Override
    public String getId() {
        return EXAM_INFO_ID;
    }

    public ExamInfoModel getExamInfoModel() {
        return examInfoModel;
    }

    public boolean examMode() {
        return questionModel.isExamMode();
    }

    public String examTitle() {
        return examInfoModel.getExamTitle();
    }
}
