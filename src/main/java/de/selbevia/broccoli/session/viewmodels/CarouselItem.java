/*
 * Adapts a question's image carousel into a gallery list item, reading every value from the
 * wrapped QuestionModel on each call. Its id is a fixed constant, so every carousel item reports
 * the same id.
 */
package de.selbevia.broccoli.session.viewmodels;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.models.QuestionModel;

import java.util.List;

public class CarouselItem extends Item {

    private static final String CAROUSEL_ID = "carousel_id";

    public CarouselItem(QuestionModel questionModel) {
        this.questionModel = questionModel;
    }

    @Override
    public int getLayout() {
        return R.layout.item_question_gallery;
    }

    @Override
    public String getId() {
        return CAROUSEL_ID;
    }

    public String getCollectionId() {
        return questionModel.getCollectionId();
    }

    public String getQuestionId() {
        return questionModel.getQuestionId();
    }

    /**
     * True only for a non-null, non-empty URL list, so a null list and an empty list both count as
     * no thumbnails.
     */
    public boolean thumbsAvailable() {
        final List<String> thumbnails = getThumbnails();
        return thumbnails != null && thumbnails.size() > 0;
    }
    public List<String> getThumbnails() {
        return questionModel.getCarouselUrls();
    }
    public boolean isInExamMode() {
        return questionModel.isExamMode();
    }

}
