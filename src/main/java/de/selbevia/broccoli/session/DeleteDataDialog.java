package de.selbevia.broccoli.session;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import de.selbevia.broccoli.R;

/**
 * Helper class to show a dialog asking to confirm the deletion of exam data
 */
public class DeleteDataDialog extends HiltDeleteDataDialogBase {

  /**
   * The three argument keys are public constants, but the collection id is stored under a literal
   * key. That key must match in newInstance and onCreateDialog.
   */
  public static final String MESSAGE_ARGUMENT = "message";
  public static final String POSITIVE_ARGUMENT = "positive_btn";
  public static final String TITLE_ARGUMENT = "title";

  // the callback this dialog informs on a confirmation of deletion
  private DeleteDataCallback deleteDataCallback;

  /**
   * Confirm deletion of an exam
   *
   * @param collectionId the id of the exam whose data will be deleted
   * @param dialog the dialog to be dismissed
   * @param which button id
   */
  private void confirmDeletion(String collectionId, DialogInterface dialog, int which) {
    // The callback is assigned in onCreateDialog, so this relies on the dialog having been
    // created. The deletion is reported before the dialog is dismissed.
    deleteDataCallback.deleteData(collectionId);
    dismiss();
  }

  /**
   * Dismiss dialog
   *
   * @param dialog the dialog to be dismissed
   * @param which button id
   */
  private void cancelDialog(DialogInterface dialog, int which) {
    dismiss();
  }

  /**
   * Create a new instance of DeleteDataDialog nicely prepared for fragment transaction
   *
   * @param title string resource id of the dialog title
   * @param message string resource id of the dialog message
   * @param positiveBtn string resource id of the positive button
   * @param collectionId the id of the exam whose data will be deleted
   * @return the new instance ready for fragment transaction
   */
  public static DeleteDataDialog newInstance(int title, int message, int positiveBtn, String collectionId) {
    DeleteDataDialog downLoadFailedDialog = new DeleteDataDialog();

    Bundle args = new Bundle();
    args.putInt(TITLE_ARGUMENT, title);
    args.putInt(MESSAGE_ARGUMENT, message);
    args.putInt(POSITIVE_ARGUMENT, positiveBtn);
    // This key is read back in onCreateDialog. Change both places together.
    args.putString("collection_id", collectionId);

    downLoadFailedDialog.setArguments(args);
    return downLoadFailedDialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    try {
      // The host must be a parent fragment that implements DeleteDataCallback. If the cast fails,
      // it is rethrown with a message naming the parent.
      deleteDataCallback = (DeleteDataCallback) getParentFragment();
    } catch (ClassCastException e) {
      throw new ClassCastException(getParentFragment().toString()
          + " must implement " + DeleteDataCallback.class.getSimpleName());
    }

    // Bundle.getInt returns 0 for a missing key, so all three resource ids must be passed through
    // newInstance.
    int titleId = getArguments().getInt(TITLE_ARGUMENT);
    int messageId = getArguments().getInt(MESSAGE_ARGUMENT);
    // The positive button's lambda captures this value, so the callback receives the same id that
    // was given to newInstance.
    String collectionId = getArguments().getString("collection_id");
    int positiveBtn = getArguments().getInt(POSITIVE_ARGUMENT);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(titleId);
    builder.setMessage(messageId);
    builder.setPositiveButton(positiveBtn, (dialog, which) -> confirmDeletion(collectionId, dialog, which));
    builder.setNegativeButton(R.string.cancel, (dialog, which) -> cancelDialog(dialog, which));

    return builder.create();
  }

  /**
   * callback each user of this fragment must implement in order to be informed when the deletion was confirmed
   *
   */
  public interface DeleteDataCallback {

    /**
     * Called when deletion was confirmed
     *
     */
    void deleteData(String collectionId);
  }
}
