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
    private static final String ARGS_LINK;
    private static final String ARGS_MESSAGE;
    private static final String ARGS_TITLE;
    private static final String TAG = ErrorDialog.class.getSimpleName();

    static {
        String str = TAG;
        ARGS_TITLE = str + ".title";
        ARGS_MESSAGE = str + ".message";
        ARGS_LINK = str + ".link";
    }

    private Drawable getIcon() {
        // A null drawable is returned unchanged and without a tint.
        Drawable drawableD = AppCompatResources.getDrawable(getContext(), R.drawable.ic_sign);
        if (drawableD != null) {
            drawableD.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP));
        }
        return drawableD;
    }

    private void openLink(String str, DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        getActivity().startActivity(intent);
    }

    public static ErrorDialog newInstance(String str, String str2, String str3) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_TITLE, str);
        bundle.putString(ARGS_MESSAGE, str2);
        bundle.putString(ARGS_LINK, str3);
        ErrorDialog errorDialog = new ErrorDialog();
        errorDialog.setArguments(bundle);
        return errorDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        String str = ARGS_LINK;
        Bundle arguments = getArguments();
        // Arguments must be set, so create this dialog through newInstance.
        final String string = arguments.getString(str);
        AlertDialog.Builder message = new AlertDialog.Builder(getActivity()).setIcon(getIcon()).setTitle(arguments.getString(ARGS_TITLE)).setMessage(arguments.getString(ARGS_MESSAGE));
        message.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
        // The "more info" button appears only for a non-null, non-empty link and takes the
        // negative button slot.
        if (!TextUtils.isEmpty(string)) {
            message.setNegativeButton(R.string.dialog_button_more_info, (dialogInterface, i) -> openLink(string, dialogInterface, i));
        }
        return message.create();
    }
}
