/*
 * Presents a snippet in a dialog: description and etymology are turned from HTML into plain text,
 * and each destination becomes a full-width button that opens its URL and then dismisses the
 * dialog. The dialog has to be passed to setDialogCallback before any button is clicked.
 */
package de.selbevia.broccoli.session.viewmodels;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.Collection;
import de.selbevia.broccoli.session.models.SnippetModel;
import de.selbevia.broccoli.utils.Utils;

import java.util.List;

public class SnippetItem {
    private final SnippetModel snippetModel;

    private DialogFragment dialogCallback;

    public SnippetItem(SnippetModel snippetModel) {
        this.snippetModel = snippetModel;
    }

    public String getTitle() {
        return snippetModel.getTitle();
    }

    public boolean isTextEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public CharSequence getDescription() {
        // toString drops the spans fromHtml produced, so the result is plain text; null or empty
        // input gives an empty string.
        return !isTextEmpty(snippetModel.getDescription()) ? Html.fromHtml(snippetModel.getDescription()).toString() : "";
    }

    public CharSequence getEtymology() {
        return !isTextEmpty(snippetModel.getEtymology()) ? Html.fromHtml(snippetModel.getEtymology()).toString() : "";
    }

    public CharSequence getSynonyms() {
        // Synonyms are passed through as they are, without HTML parsing.
        return !isTextEmpty(snippetModel.getSynonyms()) ? snippetModel.getSynonyms() : "";
    }

    public void setDialogCallback(DialogFragment dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    private static Button createDestinationButton(LinearLayout linearLayout, SnippetItem snippetItem, Collection.Question.SnippetDestination destination, Drawable drawable) {

        // The theme wrapper applies the SnippetDestinationButton style, and 0 as defStyleAttr
        // keeps the theme's default button style from being applied as well.
        Button button = new Button(new ContextThemeWrapper(linearLayout.getContext(), R.style.SnippetDestinationButton), null, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // A 12dp gap above each button, converted to pixels for the device density.
        lp.topMargin = Utils.dpToPixels(linearLayout.getContext(), 12);
        button.setLayoutParams(lp);
        button.setText(destination.getLabel());
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        button.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(destination.getUrl()));
            view.getContext().startActivity(i);
            // Dismissal runs after startActivity, so if no app can handle the URL and
            // startActivity throws, the dialog stays open.
            snippetItem.dialogCallback.dismiss();
        });
        return button;
    }

    public static void initDestinations(LinearLayout linearLayout, SnippetItem snippetItem) {
        List<Collection.Question.SnippetDestination> destinations = snippetItem.snippetModel.getDestinations();
        // An empty list hides the container. Buttons are added after any existing children, so a
        // second call on the same layout adds another set.
        if (destinations.isEmpty()) {
            linearLayout.setVisibility(View.GONE);
        } else {
            // One tinted drawable is shared by all buttons, so its color filter applies to every
            // arrow.
            Drawable drawable = ContextCompat.getDrawable(linearLayout.getContext(), R.drawable.ic_arrow_forward);
            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(linearLayout.getContext(), R.color.text_primary), PorterDuff.Mode.SRC_ATOP));
            for (Collection.Question.SnippetDestination destination : destinations) {
                linearLayout.addView(createDestinationButton(linearLayout, snippetItem, destination, drawable));
            }
        }
    }
}
