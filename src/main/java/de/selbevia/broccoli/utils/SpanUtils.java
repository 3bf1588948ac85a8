/*
 * Styles every regex match in a text. The pattern runs against the plain text, and each match
 * range gets a fresh copy of every given CharacterStyle.
 */
package de.selbevia.broccoli.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import androidx.annotation.StringRes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtils {

    private SpanUtils() {}

    private static void applyStylesToSpannable(SpannableStringBuilder spannableStringBuilder, int start, int end, CharacterStyle... styles) {
        for (CharacterStyle style : styles) {
            // CharacterStyle.wrap makes a new span object for each range, because setting the same
            // span object again moves it instead of adding a second one.
            spannableStringBuilder.setSpan(CharacterStyle.wrap(style), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    public static CharSequence createSpannable(Context context, @StringRes int stringResId, Pattern substitutePattern, CharacterStyle... styles) {
        return createSpannable(context.getString(stringResId), substitutePattern, styles);
    }

    /**
     * When nothing matches, the text comes back unstyled as a SpannableStringBuilder.
     */
    public static CharSequence createSpannable(CharSequence text, Pattern substitutePattern, CharacterStyle... styles) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        Matcher matcher = substitutePattern.matcher(text);
        while (matcher.find()) {
            applyStylesToSpannable(spannableStringBuilder, matcher.start(), matcher.end(), styles);
        }
        return spannableStringBuilder;
    }

}
