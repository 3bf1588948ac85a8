/*
 * Shows the error screen for a failed permission check and reacts to the user's choices there. It
 * is launched from a fragment for a result. Each action handler calls the superclass version first
 * and then does the app-specific work: opening a license purchase page, starting a help request,
 * opening the knowledge app, opening Wi-Fi settings, or finishing with a retry flag. The backend,
 * help center and analytics fields are set by injection in the superclass once the context becomes
 * available. The handlers rely on those fields being set by then.
 */
package de.selbevia.broccoli.permissions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import de.selbevia.auth.util.Utils;
import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.HelpCenter;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.net.model.Token;
import de.selbevia.error.AmbossError;
import de.selbevia.permission.activity.BasePermissionErrorActivity;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.Map;

public class BaseImplPermissionErrorActivity extends InjectingPermissionErrorActivity {

    /**
     * Request code under which the fragment later receives this screen's result in its
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 1000;
    /**
     * Extra key set to true on a RESULT_OK result when the user chose retry.
     */
    public static final String RESULT_DATA_RETRY = "retry";

    BackendAccess backendAccess;
    HelpCenter helpCenter;
    BroccoliAnalytics broccoliAnalytics;

    private BroccoliApplication broccoliApplication;

    public static void startActivityForResult(Fragment fragment, AmbossError error) {
        Intent i = BasePermissionErrorActivity.getIntent(BaseImplPermissionErrorActivity.class, fragment.getContext(), error, true, true);
        // With CLEAR_TOP, if this activity already runs in the task, the activities above it are
        // closed instead of stacking a second copy.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(i, REQUEST_CODE);
    }

    @Override
    public void buyLicense() {
        super.buyLicense();

        // The URL is base URL plus license path, for example base/no-license-path, and gets a
        // token query parameter only if a web token arrives.
        Uri.Builder uri = new Uri.Builder();
        uri.encodedPath(getString(R.string.base_url));
        uri.appendPath(getString(R.string.no_license_path));
        String uid = ((BroccoliApplication) getApplication()).getCurrentUser().getUserId();

        // The token request is asynchronous. On failure the same URL is opened without the token,
        // so the user still reaches the page either way.
        backendAccess.getWebToken(uid).subscribeWith(new DisposableSingleObserver<Token>() {
            @Override
            public void onSuccess(Token success) {
                uri.appendQueryParameter("token", success.getToken());
                Utils.openBrowser(BaseImplPermissionErrorActivity.this, uri.build().toString());
            }

            @Override
            public void onError(Throwable error) {
                Utils.openBrowser(BaseImplPermissionErrorActivity.this, uri.build().toString());
            }
        });
    }

    @Override
    public void contactSupport() {
        super.contactSupport();
        helpCenter.showNewRequest((BroccoliApplication) getApplication(), this);
    }

    @Override
    public void onBackPressed() {
        // Marks a back press as cancelled, so the caller can tell it apart from a RESULT_OK retry.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void openKnowledge() {
        super.openKnowledge();
        de.selbevia.broccoli.utils.Utils.openKnowledgeApp(this);
    }

    @Override
    public void openWifiSettings() {
        super.openWifiSettings();
        try {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    @Override
    public void retry() {
        super.retry();
        // Returns the retry flag to the launching fragment and closes the screen.
        Intent data = new Intent();
        data.putExtra(RESULT_DATA_RETRY, true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void trackEvent(String action, Map<String, Object> values) {
        // Analytics events from the base screen are forwarded unchanged as action events.
        broccoliAnalytics.sendActionEvent(action, values);
    }
}
