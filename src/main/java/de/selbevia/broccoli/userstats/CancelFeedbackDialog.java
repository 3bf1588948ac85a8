/*
 * Confirmation dialog shown from the feedback screen's home button when text has been entered,
 * offering to send or discard it. onCreateDialog casts the host activity to
 * AppRatingFeedbackActivity, so the dialog can only be shown from that screen. Both buttons
 * dismiss the dialog before calling the activity's createTicket or onFeedbackCancelled.
 */
package de.selbevia.broccoli.userstats;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.selbevia.broccoli.R;

public class CancelFeedbackDialog extends CancelFeedbackDialogBase {
    private void onSendClicked(final AppRatingFeedbackActivity activity, DialogInterface dialog, int which) {
        dismiss();
        activity.createTicket();
    }

    private void onDiscardClicked(final AppRatingFeedbackActivity activity, DialogInterface dialog, int which) {
        dismiss();
        activity.onFeedbackCancelled();
    }

    public static CancelFeedbackDialog newInstance() {
        return new CancelFeedbackDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireActivity throws if the dialog is not attached, and the cast throws for any other
        // host activity.
        final AppRatingFeedbackActivity activity = (AppRatingFeedbackActivity) requireActivity();

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_app_rating_feedback_cancel_title)
                .setMessage(R.string.dialog_app_rating_feedback_cancel_message)
                .setPositiveButton(R.string.action_send,
                        (dialog, which) -> onSendClicked(activity, dialog, which))
                .setNegativeButton(R.string.button_discard,
                        (dialog, which) -> onDiscardClicked(activity, dialog, which))
                .create();
    }
}
