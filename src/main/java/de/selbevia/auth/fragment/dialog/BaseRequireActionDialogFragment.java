package de.selbevia.auth.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import de.selbevia.auth.R;

/**
 * A dialog with icon, title, message, an optional checkbox and up to three buttons. Subclasses
 * must call setUpDialog only after onCreateView has bound the views.
 */
public class BaseRequireActionDialogFragment extends DialogFragment {

    private View buttonSpacing;
    private CheckBox checkBoxView;
    private RequireActionDialogListener dialogListener;
    private View headerBg;
    private TextView message;
    private Button negativeButton;
    private TextView neutralButton;
    private Button positiveButton;
    private TextView title;
    protected ImageView titleIcon;

    public interface RequireActionDialogListener {

        void onDismissed();

        void onNegativeClicked();

        void onNeutralClicked();

        void onPositiveClicked();
    }

    /**
     * The listener gets the click before dismiss(). Dismissing then also triggers onDismiss, so
     * one click produces two callbacks.
     */
    private void onNegativeButtonClick(View view) {
        RequireActionDialogListener requireActionDialogListener = this.dialogListener;
        if (requireActionDialogListener != null) {
            requireActionDialogListener.onNegativeClicked();
        }
        dismiss();
    }

    private void onNeutralButtonClick(View view) {
        RequireActionDialogListener requireActionDialogListener = this.dialogListener;
        if (requireActionDialogListener != null) {
            requireActionDialogListener.onNeutralClicked();
        }
        dismiss();
    }

    private void changeToWarningColorTheme() {
        int iC = ContextCompat.getColor(getContext(), R.color.colorWarningDark);
        this.title.setTextColor(iC);
        this.headerBg.setBackgroundResource(R.drawable.bg_dialog_header_base_action_warning);
        this.positiveButton.setBackgroundResource(R.drawable.button_warning);
        this.negativeButton.setBackgroundResource(R.drawable.bg_button_empty_warning);
        this.negativeButton.setTextColor(iC);
    }

    private void onPositiveButtonClick(View view) {
        RequireActionDialogListener requireActionDialogListener = this.dialogListener;
        if (requireActionDialogListener != null) {
            requireActionDialogListener.onPositiveClicked();
        }
        dismiss();
    }

    private View.OnClickListener getOnNegativeClickListener() {
        return view -> onNegativeButtonClick(view);
    }

    private View.OnClickListener getOnNeutralClickListener() {
        return view -> onNeutralButtonClick(view);
    }

    private View.OnClickListener getOnPositiveClickListener() {
        return view -> onPositiveButtonClick(view);
    }

    /**
     * Only meaningful after setUpDialog was given checkbox text. The other overloads leave the
     * checkbox as the layout defines it.
     */
    protected boolean isCheckBoxSelected() {
        return this.checkBoxView.isChecked();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_dialog_base_action, viewGroup);
        this.headerBg = viewInflate.findViewById(R.id.dialog_fragment_header_bg);
        this.titleIcon = (ImageView) viewInflate.findViewById(R.id.dialog_fragment_icon);
        this.title = (TextView) viewInflate.findViewById(R.id.dialog_fragment_title);
        this.message = (TextView) viewInflate.findViewById(R.id.dialog_fragment_message);
        this.neutralButton = (TextView) viewInflate.findViewById(R.id.dialog_fragment_neutral);
        this.negativeButton = (Button) viewInflate.findViewById(R.id.dialog_fragment_negative);
        this.positiveButton = (Button) viewInflate.findViewById(R.id.dialog_fragment_positive);
        this.checkBoxView = (CheckBox) viewInflate.findViewById(R.id.dialog_fragment_checkbox);
        this.buttonSpacing = viewInflate.findViewById(R.id.dialog_fragment_button_spacing);
        // 1 is Window.FEATURE_NO_TITLE, which must be requested before the dialog's content is
        // set; that is why it happens here.
        getDialog().getWindow().requestFeature(1);
        return viewInflate;
    }

    @Override
    public void onDestroyView() {
        // Clears the dismiss message so that destroying a retained fragment's view does not
        // dismiss its dialog.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        RequireActionDialogListener requireActionDialogListener = this.dialogListener;
        if (requireActionDialogListener != null) {
            requireActionDialogListener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height. The window exists only once the
        // dialog is started.
        dialog.getWindow().setLayout(-1, -2);
    }

    public void setDialogListener(RequireActionDialogListener requireActionDialogListener) {
        this.dialogListener = requireActionDialogListener;
    }

    protected void setUpDialog(boolean z, int i, int i2, String str, int i3, int i4, int i5) {
        this.message.setText(str);
        setUpDialog(z, i, i2, i3, i4, i5);
    }

    protected void setUpDialog(boolean z, int i, int i2, int i3, int i4, int i5, int i6) {
        this.message.setText(i3);
        setUpDialog(z, i, i2, i4, i5, i6);
    }

    /**
     * i7 is the checkbox text resource. A value of 0 hides the checkbox with GONE (8).
     */
    protected void setUpDialog(boolean z, int i, int i2, int i3, int i4, int i5, int i6, int i7) {
        this.message.setText(i3);
        if (i7 != 0) {
            this.checkBoxView.setText(i7);
            this.checkBoxView.setVisibility(0);
        } else {
            this.checkBoxView.setVisibility(8);
        }
        setUpDialog(z, i, i2, i4, i5, i6);
    }

    /**
     * i3, i4 and i5 are the positive, negative and neutral texts. A 0 hides that button and
     * attaches no listener.
     */
    private void setUpDialog(boolean z, int i, int i2, int i3, int i4, int i5) {
        this.titleIcon.setImageResource(i);
        this.title.setText(i2);
        if (i3 != 0) {
            this.positiveButton.setText(i3);
            this.positiveButton.setOnClickListener(getOnPositiveClickListener());
        } else {
            this.positiveButton.setVisibility(8);
        }
        if (i4 != 0) {
            this.negativeButton.setText(i4);
            this.negativeButton.setOnClickListener(getOnNegativeClickListener());
        } else {
            this.negativeButton.setVisibility(8);
        }
        if (i5 != 0) {
            this.neutralButton.setText(i5);
            this.neutralButton.setOnClickListener(getOnNeutralClickListener());
        } else {
            this.neutralButton.setVisibility(8);
        }
        // The spacing is only shown when both positive and negative buttons are present
        this.buttonSpacing.setVisibility((i3 == 0 || i4 == 0) ? 8 : 0);
        // The warning theme is applied last so it overrides the default header and button styling.
        if (z) {
            changeToWarningColorTheme();
        }
    }
}
