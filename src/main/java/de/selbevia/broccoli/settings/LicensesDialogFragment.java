/*
 * Builds an alert dialog from the dialog_licenses layout with a single OK button. The two license
 * text views are linkified so that web URLs in their text become tappable links.
 */
package de.selbevia.broccoli.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import de.selbevia.broccoli.R;

import androidx.core.text.util.LinkifyCompat;

public class LicensesDialogFragment extends InjectableLicensesDialogFragment {

    public static LicensesDialogFragment newInstance() {
        return new LicensesDialogFragment();
    }

    /**
     * The framework recreates fragments through this no-argument constructor; newInstance only
     * calls it, passing no arguments.
     */
    public LicensesDialogFragment() {
        // Requires empty public constructor
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog supplies its own container for the
        // view, which is why the lint warning is suppressed.
        @SuppressLint("InflateParams") View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_licenses, null);
        TextView textViewApache = customView.findViewById(R.id.dialog_licenses_apache);
        TextView textViewCrashlytics = customView.findViewById(R.id.dialog_licenses_crashlytics);

        LinkifyCompat.addLinks(textViewApache, Linkify.WEB_URLS);
        LinkifyCompat.addLinks(textViewCrashlytics, Linkify.WEB_URLS);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        builder.setView(customView);
        // A null listener means the button only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }
}
