/*
 * Formats one entry of the question navigator. The index number is colored by state (current, done
 * or upcoming) and, for questions in a sequence, marked with a bracket and an ellipsis placed
 * according to start, middle or end. Colors are read from resources through the context passed in.
 */
package de.selbevia.broccoli.session.viewmodels;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.models.NavigatorModel;
import de.selbevia.broccoli.utils.Utils;

public class NavigatorViewModel {

    private final NavigatorModel navigatorModel;

    public NavigatorViewModel(NavigatorModel navigatorModel) {
        this.navigatorModel = navigatorModel;
    }

    /**
     * Sequence position 1 adds an opening bracket, 3 a closing bracket, 2 only a trailing
     * ellipsis, and any other value gives the bare number; only the number itself gets the state
     * color.
     */
    public SpannableString getIndex(Context context) {
        int textColor = getTextColor(context);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
        String index = String.valueOf(navigatorModel.getIndex());
        int indexLength = index.length();

        if(isSequenceStart()) {
            String indexSequence = "[ " + index + "\n" + " ...";
            SpannableString spannableString = new SpannableString(indexSequence);
            // For index 12 the text is "[ 12\n ...": characters 2 to 4 ("12") get the state color,
            // and character 0 ("[") the light color.
            spannableString.setSpan(foregroundColorSpan, 2, 2 + index.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.light_text)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (isSequencePart()) {
            index += "\n...";
        } else if (isSequenceEnd()) {
            index += " ]\n... ";
            SpannableString spannableString = new SpannableString(index);
            spannableString.setSpan(foregroundColorSpan, 0, indexLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For index 7 the text is "7 ]\n... ": the number spans 0 to 1, and the range
            // indexLength+1 to indexLength+2 skips the space to color the "]" light.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.light_text)), indexLength + 1, indexLength + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        // Sequence parts and plain entries end here; only the first indexLength characters are
        // colored, so an appended ellipsis keeps the view's default color.
        SpannableString spannableString = new SpannableString(index);
        spannableString.setSpan(foregroundColorSpan, 0, indexLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private int getTextColor(Context context) {
        Resources resources = context.getResources();
        int textColorResource;
        // The checks run in order, so a current question takes the primary color even if it is
        // also done.
        if (navigatorModel.isCurrentPosition())
            textColorResource = R.color.colorPrimary;
        else if (navigatorModel.isQuestionDone())
            textColorResource = R.color.light_text;
        else // Question in future
            textColorResource = R.color.text_primary;
        return resources.getColor(textColorResource);
    }

    public int getBackgroundColor(Context context) {
        return context.getResources().getColor(android.R.color.transparent);
    }

    public int getColorCode(Context context) {
        return context.getResources().getColor(navigatorModel.getColorCode());
    }

    public boolean isAnalysis() {
        return navigatorModel.isAnalysis();
    }

    public boolean isSequenceStart() {
        return navigatorModel.getSequencePosition() == 1;
    }

    public boolean isSequencePart() {
        return navigatorModel.getSequencePosition() == 2;
    }

    public boolean isSequenceEnd() {
        return navigatorModel.getSequencePosition() == 3;
    }

    public NavigatorModel getNavigatorModel() {
        return navigatorModel;
    }

    public static void setDrawableTop(TextView textView, Drawable drawable) {
        int textColor = textView.getContext().getResources().getColor(R.color.text_primary);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getColoredDrawable(drawable, textColor), null, null);
    }

}
