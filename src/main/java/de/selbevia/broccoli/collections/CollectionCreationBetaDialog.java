/*
 * Beta notice shown before collection creation from a learning card, with continue, cancel and a
 * don't-notify-again checkbox. If the box is checked when the dialog is dismissed, it stores
 * dont_show_beta_hint_again in the shared_prefs file. CollectionCreationViewModel reads that flag
 * to skip this dialog next time.
 */
package de.selbevia.broccoli.collections;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import de.selbevia.broccoli.R;

public class CollectionCreationBetaDialog extends CollectionCreationBetaDialogBase {

  private SharedPreferences sharedPreferences;

  public CollectionCreationBetaDialog() {
    super();
  }

  public static CollectionCreationBetaDialog newInstance() {
    return new CollectionCreationBetaDialog();
  }

  @Override public void onDismiss(DialogInterface dialog) {
    if( isCheckBoxSelected() ) {
      // apply() writes in the background; this class only ever sets the flag to true and never
      // clears it.
      sharedPreferences.edit().putBoolean("dont_show_beta_hint_again", true).apply();
    }

    super.onDismiss(dialog);
  }

  @Override public void onViewCreated(View view,
      Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);

    sharedPreferences = requireActivity().getSharedPreferences("shared_prefs",
        android.content.Context.MODE_PRIVATE);

    setUpDialog(true, 0, R.string.collection_creation_beta_title,
                R.string.collection_creation_beta_message, R.string.action_continue,
                R.string.cancel,
                0, R.string.action_dont_notify_again);
  }
}
