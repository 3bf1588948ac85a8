/*
 * Base dialog with a fixed layout: header with icon and title, a message, an optional checkbox and
 * up to three buttons. onCreateView looks up all views. A subclass must then call one of the
 * setUpDialog overloads, for example from onViewCreated, before the fields can be used. A button
 * click first reports to the optional listener and then dismisses the dialog. That dismissal
 * reaches onDismiss, so the listener hears the click and afterwards onDismissed.
 */
package de.selbevia.auth.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import de.selbevia.auth.R;

public class BaseRequireActionDialogFragment extends DialogFragment {

    /**
     * View references, null until onCreateView runs.
     */
    private View buttonSpacing;
    private CheckBox checkBoxView;
    /**
     * Optional; every callback is null-checked. It is a plain field not kept in the arguments, so
     * a recreated fragment has no listener until it is set again.
     */
    private RequireActionDialogListener dialogListener;
    private View headerBg;
    private TextView message;
    private Button negativeButton;
    private TextView neutralButton;
    private Button positiveButton;
    private TextView title;
    /**
     * Protected so subclasses can adjust the icon after setup, such as its scale type.
     */
    protected ImageView titleIcon;

    public interface RequireActionDialogListener {

        void onDismissed();

        void onNegativeClicked();

        void onNeutralClicked();

        void onPositiveClicked();
    }

    /**
     * Order matters: the click callback runs before dismiss() triggers onDismissed.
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

    /**
     * Repaints the title and the negative button text with colorWarningDark. The header, positive
     * and negative backgrounds are swapped for warning drawables. The neutral button keeps its
     * normal look.
     */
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

    /**
     * Each call returns a new listener routing to the matching click handler.
     */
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
     * Valid only after onCreateView; reports the checkbox state at the moment of the call.
     */
    protected boolean isCheckBoxSelected() {
        return this.checkBoxView.isChecked();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Every view field is filled here, which is why setUpDialog cannot run earlier.
        View view = layoutInflater.inflate(R.layout.fragment_dialog_base_action, viewGroup);
        this.headerBg = view.findViewById(R.id.dialog_fragment_header_bg);
        this.titleIcon = view.findViewById(R.id.dialog_fragment_icon);
        this.title = view.findViewById(R.id.dialog_fragment_title);
        this.message = view.findViewById(R.id.dialog_fragment_message);
        this.neutralButton = view.findViewById(R.id.dialog_fragment_neutral);
        this.negativeButton = view.findViewById(R.id.dialog_fragment_negative);
        this.positiveButton = view.findViewById(R.id.dialog_fragment_positive);
        this.checkBoxView = view.findViewById(R.id.dialog_fragment_checkbox);
        this.buttonSpacing = view.findViewById(R.id.dialog_fragment_button_spacing);
        // FEATURE_NO_TITLE must be requested before the dialog's content is set; that is why it
        // happens here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment the dialog's dismiss message is cleared before the view is torn
        // down, so tearing down the view does not send it.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal: after any button, on back press or on touch outside.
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
        // The window exists only once the dialog is started.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Can be called at any time; later callbacks use whatever listener is current.
     */
    public void setDialogListener(RequireActionDialogListener requireActionDialogListener) {
        this.dialogListener = requireActionDialogListener;
    }

    /**
     * Takes the message as a ready string instead of a resource id; the checkbox keeps its layout
     * visibility.
     */
    protected void setUpDialog(boolean useWarningTheme, int iconRes, int titleRes, String messageText, int positiveRes, int negativeRes, int neutralRes) {
        this.message.setText(messageText);
        setUpDialog(useWarningTheme, iconRes, titleRes, positiveRes, negativeRes, neutralRes);
    }

    /**
     * Message from a resource id; the checkbox is left as the layout defines it.
     */
    protected void setUpDialog(boolean useWarningTheme, int iconRes, int titleRes, int messageRes, int positiveRes, int negativeRes, int neutralRes) {
        this.message.setText(messageRes);
        setUpDialog(useWarningTheme, iconRes, titleRes, positiveRes, negativeRes, neutralRes);
    }

    /**
     * checkBoxRes is the checkbox text resource. A value of 0 hides the checkbox.
     */
    protected void setUpDialog(boolean useWarningTheme, int iconRes, int titleRes, int messageRes, int positiveRes, int negativeRes, int neutralRes, int checkBoxRes) {
        // Example: checkBoxRes 0 hides the checkbox, so isCheckBoxSelected just reports its
        // unticked or previous state.
        this.message.setText(messageRes);
        if (checkBoxRes != 0) {
            this.checkBoxView.setText(checkBoxRes);
            this.checkBoxView.setVisibility(View.VISIBLE);
        } else {
            this.checkBoxView.setVisibility(View.GONE);
        }
        setUpDialog(useWarningTheme, iconRes, titleRes, positiveRes, negativeRes, neutralRes);
    }

    /**
     * positiveRes, negativeRes and neutralRes are the button texts. A 0 hides that button and
     * attaches no listener.
     */
    private void setUpDialog(boolean useWarningTheme, int iconRes, int titleRes, int positiveRes, int negativeRes, int neutralRes) {
        this.titleIcon.setImageResource(iconRes);
        this.title.setText(titleRes);
        if (positiveRes != 0) {
            this.positiveButton.setText(positiveRes);
            this.positiveButton.setOnClickListener(getOnPositiveClickListener());
        } else {
            this.positiveButton.setVisibility(View.GONE);
        }
        if (negativeRes != 0) {
            this.negativeButton.setText(negativeRes);
            this.negativeButton.setOnClickListener(getOnNegativeClickListener());
        } else {
            this.negativeButton.setVisibility(View.GONE);
        }
        if (neutralRes != 0) {
            this.neutralButton.setText(neutralRes);
            this.neutralButton.setOnClickListener(getOnNeutralClickListener());
        } else {
            this.neutralButton.setVisibility(View.GONE);
        }
        // The spacing is only shown when both positive and negative buttons are present
        this.buttonSpacing.setVisibility((positiveRes == 0 || negativeRes == 0) ? View.GONE : View.VISIBLE);
        // Applied last so the warning colors override the default styling.
        if (useWarningTheme) {
            changeToWarningColorTheme();
        }
    }
}
