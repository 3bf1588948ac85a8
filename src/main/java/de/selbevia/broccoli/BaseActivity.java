/*
 * Base activity that returns to the splash screen whenever it resumes without a current user, and
 * that shows errors to the user. onResume checks the application's current user on each resume,
 * except in DebugActivity, and startSplashActivity replaces the whole task with SplashActivity.
 * showErrorDialog turns an error into an ErrorDialog, or shows a short toast when there is no
 * error object.
 */
package de.selbevia.broccoli;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import de.selbevia.auth.fragment.dialog.BaseRequireActionDialogFragment;
import de.selbevia.broccoli.debug.DebugActivity;
import de.selbevia.broccoli.net.util.ErrorMessageParser;

public abstract class BaseActivity extends AppCompatActivity {

    protected boolean isUserNull() {
        return ((BroccoliApplication) getApplication()).getCurrentUser() == null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this instanceof DebugActivity) {
            return;
        }

        if (isUserNull()) {
            startSplashActivity();
        }
    }

    public void showErrorDialog(final ErrorMessageParser.ErrorObject.Error error) {
        showErrorDialog(error, null);
    }

    public void startSplashActivity() {
        Intent i = new Intent(this, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, so Back cannot
        // return to a screen that needed a user. finish() also ends this one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        BaseActivity.this.startActivity(i);
        BaseActivity.this.finish();
    }

    public void showErrorDialog(final ErrorMessageParser.ErrorObject.Error error, final BaseRequireActionDialogFragment.RequireActionDialogListener requireActionDialogListener) {
        if (error != null) {
            String errorMessage;
            // The network-error code gets the localized no-network text. Otherwise the error's own
            // message is used, or a generic fetch error when that message is null.
            if("de.selbevia.broccoli.ACTION_NETWORK_ERROR".equals(error.getCode())){
                errorMessage = getString(R.string.no_network);
            }else{
                errorMessage = error.getMessage() != null ? error.getMessage() : getString(R.string.error_fetching_data);
            }
            ErrorDialog.newInstance(error.getCode(), errorMessage, error.getLink(), requireActionDialogListener).show(getSupportFragmentManager(), "dialog");
        }
        else {
            Toast.makeText(this, getString(R.string.error_fetching_data), Toast.LENGTH_SHORT).show();
        }
    }
}
