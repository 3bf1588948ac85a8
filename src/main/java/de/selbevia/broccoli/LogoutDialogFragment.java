/*
 * Shows a cancelable logout confirmation and routes a confirming click to whichever screen hosts
 * it. When the view is created, the buttons are set and a listener is attached. Only a positive
 * click does app work: it sends the analytics event and then looks up the callback. The other
 * clicks and the dismissal go to RequireActionDialogDefaults.
 */
package de.selbevia.broccoli;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import de.selbevia.auth.fragment.dialog.BaseRequireActionDialogFragment;
import de.selbevia.auth.fragment.dialog.RequireActionDialogDefaults;

/**
 * Asks whether to log out. Confirming tells the LogoutDialogCallback, the parent fragment (or else
 * the activity), which runs the logout; cancelling only closes the dialog.
 */
public class LogoutDialogFragment extends Hilt_LogoutDialogFragment {

    /**
     * Package-private and never set in this class; onPositiveClicked needs it to be non-null by
     * the time the button is pressed.
     */
    BroccoliAnalytics broccoliAnalytics;

    /**
     * Implemented by the screen that shows the dialog and does the logout.
     */
    public interface LogoutDialogCallback {
        void logout();
    }

    public static LogoutDialogFragment newInstance() {
        return new LogoutDialogFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A 0 as the last argument gives no neutral button, just as ErrorDialog passes 0 when
        // there is no link.
        setUpDialog(true, R.drawable.ic_user, R.string.log_out, R.string.dialog_logout_message,
                R.string.log_out, R.string.cancel, 0);

        setDialogListener(new BaseRequireActionDialogFragment.RequireActionDialogListener() {
            @Override
            public void onPositiveClicked() {
                broccoliAnalytics.sendActionEvent(Constants.LOGOUT);
                // The callback is looked up on each click rather than stored, so the current
                // parent or activity gets it, also after the dialog has been recreated.
                LogoutDialogCallback callback = getLogoutDialogCallback();
                // When no host implements the interface, the click only sends the analytics event.
                if (callback != null) {
                    callback.logout();
                }
            }

            @Override
            public void onNegativeClicked() {
                RequireActionDialogDefaults.onNegativeClicked(this);
            }

            @Override
            public void onNeutralClicked() {
                RequireActionDialogDefaults.onNeutralClicked(this);
            }

            @Override
            public void onDismissed() {
                RequireActionDialogDefaults.onDismissed(this);
            }
        });
    }

    private LogoutDialogCallback getLogoutDialogCallback() {
        // The parent fragment is checked first, so a hosting fragment wins over the activity.
        Fragment parent = getParentFragment();
        if (parent instanceof LogoutDialogCallback) {
            return (LogoutDialogCallback) parent;
        }
        if (getActivity() instanceof LogoutDialogCallback) {
            return (LogoutDialogCallback) getActivity();
        }
        return null;
    }
}
