/*
 * No-connection dialog on top of the base action dialog, always shown with the warning theme. The
 * message comes from an optional resource id in the arguments and defaults to the no-network text.
 * Its listener opens the device Wi-Fi settings on the positive button. All other callbacks are
 * forwarded to RequireActionDialogDefaults.
 */
package de.selbevia.auth.fragment.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import de.selbevia.auth.R;

public class NoConnectionDialogFragment extends BaseRequireActionDialogFragment {
    /**
     * Argument key for an optional message resource id.
     */
    private static final String ARG_MESSAGE_ID = "arg_message_id";

    /**
     * Needs a context able to start activities; the host attaches it through setDialogListener.
     */
    public static class NoConnectionDialogListener implements BaseRequireActionDialogFragment.RequireActionDialogListener {
        private Context mContext;

        public NoConnectionDialogListener(Context context) {
            this.mContext = context;
        }

        @Override
        public void onDismissed() {
            RequireActionDialogDefaults.onDismissed(this);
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
        public void onPositiveClicked() {
            // Fall back to the general settings screen if no Wi-Fi settings activity exists
            try {
                this.mContext.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            } catch (ActivityNotFoundException unused) {
                this.mContext.startActivity(new Intent("android.settings.SETTINGS"));
            }
        }
    }

    /**
     * No arguments, so the default no-network message is used.
     */
    public static NoConnectionDialogFragment newInstance() {
        return new NoConnectionDialogFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Safe here because onCreateView has already filled titleIcon. FIT_END aligns the icon to
        // the end of its view.
        this.titleIcon.setScaleType(ImageView.ScaleType.FIT_END);
        int messageRes = R.string.dialog_message_no_network;
        // The default is given twice: once for missing arguments, once for arguments without the
        // key.
        if (getArguments() != null) {
            messageRes = getArguments().getInt(ARG_MESSAGE_ID, R.string.dialog_message_no_network);
        }
        // Calls the all-resource overload with the warning theme, the no-connection icon and
        // title, and messageRes. Settings is positive, try again is negative and cancel is neutral;
        // no checkbox is configured.
        setUpDialog(true, R.drawable.ic_no_connection, R.string.dialog_title_no_connection, messageRes, R.string.dialog_button_settings, R.string.action_try_again, android.R.string.cancel);
    }

    /**
     * Only the message id is stored; the title, icon and buttons stay fixed.
     */
    public static NoConnectionDialogFragment newInstance(int messageRes) {
        NoConnectionDialogFragment noConnectionDialogFragment = new NoConnectionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_MESSAGE_ID, messageRes);
        noConnectionDialogFragment.setArguments(bundle);
        return noConnectionDialogFragment;
    }
}
