/*
 * Base for question list entries: each subclass supplies a layout resource and an id, while the
 * base holds the QuestionModel, a shared state saver and a text size factor. Static helpers apply
 * text and text size to bound TextViews.
 */
package de.selbevia.broccoli.session.viewmodels;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.widget.TextView;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.adapter.QuestionMultiSelector;
import de.selbevia.broccoli.session.models.QuestionModel;

/**
 * Is the parent class of the question item classes.
 */
public abstract class Item {

    QuestionModel questionModel;
    QuestionMultiSelector stateSaver;
    public float textSizeModifier;

    abstract public int getLayout();

    abstract public String getId();

    public float getTextSizeModifier() {
        return textSizeModifier;
    }

    public boolean isExamMode() {
        return questionModel != null && questionModel.isExamMode();
    }

    public boolean isUsmleBuild(){
        return false;
    }

    public void setStateSaver(QuestionMultiSelector stateSaver) {
        // The first non-null saver wins; any later call leaves it unchanged, so an item stays tied
        // to the saver it was first given.
        if (this.stateSaver == null) this.stateSaver = stateSaver;
    }

    /**
     * Cuts one trailing newline per pass, e.g. "ab\n\n" becomes "ab"; an input of only newlines
     * becomes empty, and newlines inside the text are kept.
     */
    protected CharSequence trim(CharSequence s) {
        int empty = 0;
        while (s.length() > empty && s.charAt(s.length() - 1 - empty) == '\n')
            s = s.subSequence(0, s.length() - 1 - empty);
        return s;
    }

    public static void modifyTextSize(TextView textView, SpannableString spannableString) {
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * The base dimension in pixels is multiplied by the modifier and set in raw pixels, so the
     * font scale is not applied a second time; a 16px base with modifier 1.25 gives 20px.
     */
    public static void modifyTextSize(TextView textView, float textSizeModifier) {
        Context context = textView.getContext();
        float scaledTextSize = context.getResources().getDimension(R.dimen.base_line_text_size)
                * textSizeModifier;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize);
    }

    public String getFeedbackContext() {
        return null;
    }
}
