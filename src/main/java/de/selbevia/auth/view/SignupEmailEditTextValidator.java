package de.selbevia.auth.view;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import de.selbevia.auth.R;
import de.selbevia.auth.util.Utils;
import de.selbevia.auth.view.util.TextWatcherAdapter;

/**
 * Watches an e-mail field. 500 ms after the last non-empty edit, it shows or hides the error
 * styling and message and reports validity through onValidityChanged.
 */
public abstract class SignupEmailEditTextValidator extends TextWatcherAdapter {

    private final int highlightColor;
    private TextInputLayout textInputLayout;
    private TextView messageTextView;
    private Handler hintHandler;
    private HintRunnable hintRunnable;

    public SignupEmailEditTextValidator(TextInputLayout textInputLayout, TextView messageTextView) {
        this.highlightColor = ContextCompat.getColor(messageTextView.getContext(), R.color.colorPrimaryDark);
        int redColor = ContextCompat.getColor(messageTextView.getContext(), R.color.colorError);

        this.textInputLayout = textInputLayout;
        this.messageTextView = messageTextView;
        this.hintRunnable = new HintRunnable(highlightColor, redColor);
        // A Handler created this way posts to the constructing thread's looper. HintRunnable
        // touches views, so construct this on the main thread.
        this.hintHandler = new Handler();

        // The message starts hidden; only HintRunnable makes it visible.
        messageTextView.setVisibility(View.INVISIBLE);
    }

    public abstract void onValidityChanged(boolean valid, String email);

    @Override
    public void afterTextChanged(Editable editable) {
        // Run the text through the validator
        boolean valid = Utils.isValidEmail(editable);

        // When text changed, disable hint until the delayed check runs
        disableHint();

        boolean emptyField = TextUtils.isEmpty(editable);

        // Any text changed is an action that triggers the hint
        hintRunnable.setValid(valid);
        // Cancelling the pending check restarts the delay on every edit, so only the last edit
        // within 500 ms is styled and reported.
        hintHandler.removeCallbacks(hintRunnable);

        if (!emptyField) {
            // Give the user 500 ms to modify the text until displaying the hint
            hintHandler.postDelayed(hintRunnable, 500);
        } else {
            // An emptied field schedules no check, so onValidityChanged is never called for empty
            // text; subclasses hear about it here instead.
            onTextEmptied();
        }
    }

    public void onTextEmptied() {
        // Default no-op
    }

    private void disableHint() {
        // Hide message that tells user there is an error
        messageTextView.setVisibility(View.INVISIBLE);
        // Set normal hint font and color
        textInputLayout.setHintTextAppearance(R.style.LoginLibraryTextInputLayout);

        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            // mutate() keeps the colour filter off other views that share this background.
            editText.getBackground().mutate().setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private final class HintRunnable implements Runnable {

        private boolean isValid;
        private int redColor;
        private int highlightColor;

        HintRunnable(int highlightColor, int redColor) {
            this.highlightColor = highlightColor;
            this.redColor = redColor;
        }

        void setValid(boolean valid) {
            // Stored at edit time and read later when the delayed check runs.
            isValid = valid;
        }

        @Override
        public void run() {
            // If valid, default, for invalid red hint
            textInputLayout.setHintTextAppearance(isValid ? R.style.LoginLibraryTextInputLayout :
                    R.style.ErrorLoginLibraryTextInputLayout);
            // Display message that tells user there is an error
            messageTextView.setVisibility(isValid ? View.INVISIBLE : View.VISIBLE);

            EditText editText = textInputLayout.getEditText();
            if (editText != null) {
                editText.getBackground().mutate()
                        .setColorFilter(isValid ? highlightColor : redColor, PorterDuff.Mode.SRC_ATOP);

                // Any later edit would have cancelled this run, so the current text is the one
                // that was validated.
                onValidityChanged(isValid, editText.getText().toString());
            }
        }
    }
}
