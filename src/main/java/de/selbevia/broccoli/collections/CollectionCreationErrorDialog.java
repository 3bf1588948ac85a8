/*
 * Dialog shown when collection creation cannot reach the network. Its positive action opens a
 * fresh CollectionCreationActivity and then dismisses itself. The neutral action only dismisses,
 * and negative clicks and dismissal go to RequireActionDialogDefaults.
 */
package de.selbevia.broccoli.collections;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.selbevia.auth.fragment.dialog.BaseRequireActionDialogFragment;
import de.selbevia.broccoli.R;
import de.selbevia.auth.fragment.dialog.RequireActionDialogDefaults;

public class CollectionCreationErrorDialog extends CollectionCreationErrorDialogBase {

  public CollectionCreationErrorDialog() {
    super();
  }

  public static CollectionCreationErrorDialog newInstance() {
    return new CollectionCreationErrorDialog();
  }

  @Override public void onViewCreated(View view,
      Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);
    setUpDialog(true, R.drawable.ic_no_connection_dialog,
                R.string.collection_creation_no_connection_title,
                R.string.collection_creation_no_connection, R.string.retry_button,
                0, R.string.cancel);

    setDialogListener(new BaseRequireActionDialogFragment.RequireActionDialogListener() {
      @Override public void onPositiveClicked() {
        // No extras are added, so no learning card xid carries over and the new screen's view
        // model loads the page without the beta hint.
        Intent intent = new Intent(getContext(), CollectionCreationActivity.class);
        startActivity(intent);
        dismiss();
      }

      @Override public void onNeutralClicked() {
        dismiss();
      }

      @Override public void onNegativeClicked() { RequireActionDialogDefaults.onNegativeClicked(this); }

      @Override public void onDismissed() { RequireActionDialogDefaults.onDismissed(this); }
    });
  }
}
