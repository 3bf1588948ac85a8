package de.selbevia.broccoli.session;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import de.selbevia.broccoli.R;

/**
 * Explains why a question is marked as outdated. Opened from the outdated banner of a question
 * (QuestionHelper.showOutdatedDialog); the only button closes it.
 */
public class OutdatedInfoDialog extends HiltOutdatedInfoDialogBase {

  public OutdatedInfoDialog() {
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
    builder.setTitle(R.string.outdated_dialog_title);
    builder.setMessage(R.string.outdated_dialog_message);
    builder.setPositiveButton(R.string.ok, (dialog, which) -> dismiss());
    return builder.create();
  }
}
