/*
 * E-mail text field that always shows a tinted user icon at its start, and a tinted delete icon at
 * its end only while it holds text. A watcher registered in the constructor updates the end icon
 * and removes underline spans after every edit. The touch handler clears the text when a finger
 * lifts within the end icon's width from the right edge, and the watcher then hides the icon
 * again.
 */
package de.selbevia.auth.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.textfield.TextInputEditText;

import de.selbevia.auth.R;
import de.selbevia.auth.util.Utils;
import de.selbevia.auth.view.util.TextWatcherAdapter;

/**
 * E-mail input with a user icon at the start and, while it holds text, a delete icon at the end
 * that clears the field when tapped.
 */
public class EmailEditText extends TextInputEditText {

    /**
     * Index into getCompoundDrawables(), whose array is ordered left, top, right, bottom, so 2
     * picks the right-hand icon.
     */
    private static final int DRAWABLE_RIGHT = 2;

    private final Drawable identityIcon;
    private final Drawable deleteIcon;

    public EmailEditText(Context context) {
        this(context, null);
    }

    public EmailEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmailEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        identityIcon = Utils.getColoredVectorDrawable(getContext(), R.drawable.ic_user, R.color.colorIcon);
        deleteIcon = Utils.getColoredVectorDrawable(getContext(), R.drawable.ic_delete, R.color.colorIcon);

        setCompoundDrawablesRelativeWithIntrinsicBounds(identityIcon, null, null, null);
        // Field initializers run before this constructor body, so the watcher passed here is
        // already assigned.
        addTextChangedListener(textWatcher);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final Drawable rightDrawable = getCompoundDrawables()[DRAWABLE_RIGHT];
            // Check if the click is on the drawableRight
            if (rightDrawable != null && event.getX() >= getWidth() - rightDrawable.getBounds().width()) {
                // Clearing the text fires the watcher, which drops the delete icon, and the
                // superclass never sees this lifted touch.
                setText("");
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    private final TextWatcher textWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            Drawable rightDrawable = null;
            if (!TextUtils.isEmpty(editable)) {
                rightDrawable = deleteIcon;
            }
            setCompoundDrawablesRelativeWithIntrinsicBounds(identityIcon, null, rightDrawable, null);
            // Strips every UnderlineSpan across the whole text after each change, so the address
            // is shown without underlines.
            for (UnderlineSpan span : editable.getSpans(0, editable.length(), UnderlineSpan.class)) {
                editable.removeSpan(span);
            }
        }
    };
}
