/*
 * Shows a question's hint in the hint layout by turning its HTML into styled text, and decides
 * visibility from both the model and the shared state saver. Feedback sent for the hint is keyed
 * to the question id.
 */
package de.selbevia.broccoli.session.viewmodels;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.TextView;

import com.google.gson.Gson;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.feedback.Model;
import de.selbevia.broccoli.session.models.QuestionModel;
import de.selbevia.broccoli.utils.Utils;

public class HintItem extends Item {

    private static final String HINT_ID = "hint_id";

    public HintItem(QuestionModel questionModel) {
        this.questionModel = questionModel;
    }

    /**
     * Binding helper: tints the drawable with the given color and sets it as the left compound
     * drawable, clearing the top, right and bottom ones.
     */
    public static void setDrawableLeft(TextView textView, Drawable drawable, int colorId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(Utils.getColoredDrawable(drawable, colorId), null, null, null);
    }

    @Override
    public int getLayout() {
        return R.layout.item_question_hint;
    }

    @Override
    public String getId() {
        return HINT_ID;
    }

    @Override
    public String getFeedbackContext() {
        // Serialises a feedback Model as JSON with the question id and the fixed values
        // "question", 0 and null.
        return new Gson().toJson(new Model(getQuestionId(), "question", 0, null));
    }

    public String getQuestionId() {
        return questionModel.getQuestionId();
    }

    public CharSequence hintText() {
        // A missing hint gives an empty string instead of reaching the HTML parser, and trailing
        // newlines left by the parsed HTML are then removed by trim.
        if (questionModel.getHint() == null) return "";

        Spanned spanned = Utils.getSpannedTextFromHtml(questionModel.getHint());
        return trim(spanned);
    }

    /**
     * The hint is only visible outside of exam mode and only if the hint is turned on as well.
     */

    public boolean isHintVisible() {
        return questionModel.getHint() != null && !stateSaver.isInExamMode() && stateSaver.isHintShown();
    }

    public boolean isDeFeedbackVisible() {
        return isHintVisible() && !isUsmleBuild();
    }

}
