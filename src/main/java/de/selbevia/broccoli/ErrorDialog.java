package de.selbevia.broccoli;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import de.selbevia.auth.fragment.dialog.BaseRequireActionDialogFragment;

/**
 * The error dialog of the app's screens (BaseActivity.showErrorDialog): the error's message under
 * a title that fits its code, OK to close, and "more info" when the error carries a link. The
 * caller's listener hears every button and the dismissal. Unlike the auth module's plain
 * ErrorDialog, it uses the action dialog layout and takes a listener.
 */
public class ErrorDialog extends Hilt_ErrorDialog {

    private static final String ARG_CODE = "arg_code";
    private static final String ARG_MESSAGE = "arg_message";
    private static final String ARG_LINK = "arg_link";

    /**
     * Package-private so the members injector in this package can assign it directly.
     */
    BroccoliAnalytics broccoliAnalytics;

    /**
     * Kept only in memory: a dialog recreated by the system has no caller listener.
     */
    private RequireActionDialogListener callerListener;

    public static ErrorDialog newInstance(String code, String message, String link, RequireActionDialogListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CODE, code);
        bundle.putString(ARG_MESSAGE, message);
        bundle.putString(ARG_LINK, link);
        ErrorDialog errorDialog = new ErrorDialog();
        errorDialog.setArguments(bundle);
        errorDialog.callerListener = listener;
        return errorDialog;
    }

    /**
     * A network error gets the no-connection icon and title, every other error the general ones.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        String code = arguments.getString(ARG_CODE);
        String message = arguments.getString(ARG_MESSAGE);
        final String link = arguments.getString(ARG_LINK);
        boolean networkError = Constants.ACTION_NETWORK_ERROR.equals(code);

        setUpDialog(false,
                networkError ? R.drawable.ic_no_connection_dialog : R.drawable.ic_sign,
                networkError ? R.string.dialog_title_no_connection : R.string.dialog_error_title_sorry,
                message,
                R.string.ok,
                0,
                TextUtils.isEmpty(link) ? 0 : R.string.dialog_button_more_info);

        setDialogListener(new RequireActionDialogListener() {
            @Override
            public void onDismissed() {
                if (callerListener != null) {
                    callerListener.onDismissed();
                }
            }

            @Override
            public void onNegativeClicked() {
                if (callerListener != null) {
                    callerListener.onNegativeClicked();
                }
            }

            @Override
            public void onNeutralClicked() {
                openLink(link);
                if (callerListener != null) {
                    callerListener.onNeutralClicked();
                }
            }

            @Override
            public void onPositiveClicked() {
                if (callerListener != null) {
                    callerListener.onPositiveClicked();
                }
            }
        });
    }

    private void openLink(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException ignored) {
            // No app on the device opens the link.
        }
    }
}
