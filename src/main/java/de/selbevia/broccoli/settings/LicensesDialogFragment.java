package de.selbevia.broccoli.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.d_2;

import de.selbevia.broccoli.R;

import e.h.h.g.b;

public class LicensesDialogFragment extends InjectableLicensesDialogFragment {

    public static LicensesDialogFragment newInstance() {
        return new LicensesDialogFragment();
    }

    public LicensesDialogFragment() {
        // Requires empty public constructor
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog does not exist yet, so there is no parent to inflate into; hence the null
        // root and the lint suppression.
        @SuppressLint("InflateParams") View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_licenses, null);
        TextView textViewApache = customView.findViewById(R.id.dialog_licenses_apache);
        TextView textViewCrashlytics = customView.findViewById(R.id.dialog_licenses_crashlytics);

        b.c(textViewApache, Linkify.WEB_URLS);
        b.c(textViewCrashlytics, Linkify.WEB_URLS);

        d_2.a builder = new d_2.a(requireActivity());

        builder.q(customView);
        builder.k(android.R.string.ok, null);
        return builder.a();
    }
}
