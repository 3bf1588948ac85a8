/*
 * Shows a simple alert built from arguments: a tinted icon, a title and a message. An OK button
 * just closes it. When a link is given, a more-info button opens that link through a view intent.
 */
package de.selbevia.auth.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import de.selbevia.auth.R;

import androidx.appcompat.content.res.AppCompatResources;

public class ErrorDialog extends DialogFragment {
    /**
     * Argument keys are prefixed with the class's simple name, for example "ErrorDialog.title".
     * They work because TAG is declared before the static block, so it is already set when the
     * block runs.
     */
    private static final String ARGS_LINK;
    private static final String ARGS_MESSAGE;
    private static final String ARGS_TITLE;
    private static final String TAG = ErrorDialog.class.getSimpleName();

    static {
        ARGS_TITLE = TAG + ".title";
        ARGS_MESSAGE = TAG + ".message";
        ARGS_LINK = TAG + ".link";
    }

    /**
     * Tints the sign icon with colorPrimaryDark using SRC_ATOP. If the drawable cannot be loaded,
     * null is returned and the alert shows no icon.
     */
    private Drawable getIcon() {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_sign);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP));
        }
        return drawable;
    }

    /**
     * Builds a view intent from the link so the system picks an app able to open it.
     */
    private void openLink(String link, DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(link));
        getActivity().startActivity(intent);
    }

    /**
     * Values travel in the arguments bundle, so they are available again when the framework
     * recreates the fragment.
     */
    public static ErrorDialog newInstance(String title, String message, String link) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_TITLE, title);
        bundle.putString(ARGS_MESSAGE, message);
        bundle.putString(ARGS_LINK, link);
        ErrorDialog errorDialog = new ErrorDialog();
        errorDialog.setArguments(bundle);
        return errorDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Bundle arguments = getArguments();
        final String link = arguments.getString(ARGS_LINK);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setIcon(getIcon()).setTitle(arguments.getString(ARGS_TITLE)).setMessage(arguments.getString(ARGS_MESSAGE));
        builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
        // A null or empty link adds no more-info button; only OK remains.
        if (!TextUtils.isEmpty(link)) {
            builder.setNegativeButton(R.string.dialog_button_more_info, (dialogInterface, i) -> openLink(link, dialogInterface, i));
        }
        return builder.create();
    }
}
