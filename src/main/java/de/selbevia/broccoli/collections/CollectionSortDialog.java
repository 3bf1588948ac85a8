/*
 * Shows a single-choice dialog with two sort orders and preselects the one that matches the string
 * passed to newInstance. When the user picks an option, the dialog sends the matching ORDER BY
 * string to the parent CollectionListFragment and dismisses itself. The same two literal strings
 * appear in both the selection handler and onCreateDialog, so changing one place without the other
 * breaks the preselection.
 */
package de.selbevia.broccoli.collections;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import de.selbevia.broccoli.R;

public class CollectionSortDialog extends CollectionSortDialogBase {

    private static final String ARG_SORT_ORDER = "order";

    // Index 0 sorts by last modification, index 1 by creation date.
    private void onSortOptionSelected(DialogInterface dialog, int index) {
        // The index is the row's position in R.array.collection_sort_options. Any other index sets
        // nothing, but the dialog is still dismissed.
        switch (index) {
            case 0:
                callSetSortOrder("downloaded_state DESC, last_user_modified DESC");
                break;
            case 1:
                callSetSortOrder("downloaded_state DESC, created_at DESC");
                break;
        }

        dismiss();
    }

    private void callSetSortOrder(String sortOrder) {
        Fragment parent = getParentFragment();
        // If the dialog is not hosted by a CollectionListFragment, the choice is dropped without
        // effect.
        if (parent instanceof CollectionListFragment) {
            ((CollectionListFragment) parent).setSortOrder(sortOrder);
        }
    }

    public static CollectionSortDialog newInstance(String sortOrder) {
        CollectionSortDialog dialog = new CollectionSortDialog();
        Bundle args = new Bundle();
        args.putString(ARG_SORT_ORDER, sortOrder);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // A missing argument falls back to creation order, which preselects index 1.
        String sortArg = args.getString(ARG_SORT_ORDER, "downloaded_state DESC, created_at DESC");

        int selectedItem = 0;
        // An unrecognised string leaves index 0, last modification, preselected.
        switch (sortArg) {
            case "downloaded_state DESC, last_user_modified DESC":
                break;
            case "downloaded_state DESC, created_at DESC":
                selectedItem = 1;
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.sort_by);
        builder.setSingleChoiceItems(R.array.collection_sort_options, selectedItem,
                (dialogInterface, which) -> onSortOptionSelected(dialogInterface, which));
        return builder.create();
    }
}
