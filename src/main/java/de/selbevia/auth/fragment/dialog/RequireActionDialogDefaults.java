/*
 * Groups four static methods, one each for dismiss and for positive, negative and neutral clicks,
 * and each accepts a RequireActionDialogListener and returns at once without touching it or any
 * other state.
 */
package de.selbevia.auth.fragment.dialog;

/**
 * No-op default implementations of the listener callbacks.
 */
public final class RequireActionDialogDefaults {

    public static void onDismissed(BaseRequireActionDialogFragment.RequireActionDialogListener listener) {
    }

    public static void onPositiveClicked(BaseRequireActionDialogFragment.RequireActionDialogListener listener) {
    }

    public static void onNegativeClicked(BaseRequireActionDialogFragment.RequireActionDialogListener listener) {
    }

    public static void onNeutralClicked(BaseRequireActionDialogFragment.RequireActionDialogListener listener) {
    }
}
