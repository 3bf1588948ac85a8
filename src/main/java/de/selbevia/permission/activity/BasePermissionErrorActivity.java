/*
 * Builds and shows the screen for a failed access check. A caller builds the launch intent with
 * getIntent, which turns the error into string and boolean extras. onCreate reads those extras
 * back into the three fields, picks the title and message, and shows each remedy button only when
 * its condition holds. The fields errorType, errorCode and target are state shared with
 * getTrackingValues, which copies them into every event, so they must be set in onCreate before
 * any action runs. Subclasses implement trackEvent and extend the public actions.
 */
package de.selbevia.permission.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.selbevia.broccoli.R;
import de.selbevia.error.AmbossError;
import de.selbevia.permission.AmbossPermissionErrorCode;
import de.selbevia.permission.error.AmbossLockError;
import de.selbevia.permission.error.AmbossLockErrorCode;
import de.selbevia.permission.error.AmbossPermissionError;

import java.util.HashMap;
import java.util.Map;

/**
 * The "no access" screen: says why a permission or lock check failed and offers the remedies that
 * fit the error (buy a licence, contact support, open the knowledge app, open the Wi-Fi settings,
 * retry). Each button calls the public action of the same name. Here an action only reports itself
 * through {@link #trackEvent}; subclasses call super and then do the action's work, and retry hands
 * the result (RESULT_OK with "retry" = true) back to the caller.
 */
public abstract class BasePermissionErrorActivity extends AppCompatActivity {

    /**
     * getIntent writes these extras and onCreate reads them back, so the keys must match on both
     * sides; a missing string extra reads as null and a missing boolean as false.
     */
    public static final String EXTRA_ERROR_TYPE = "permission_error_type";
    public static final String EXTRA_ERROR_CODE = "permission_error_code";
    public static final String EXTRA_TARGET = "permission_error_target";
    public static final String EXTRA_SHOW_RETRY = "permission_error_show_retry";
    public static final String EXTRA_SHOW_BUY_LICENSE = "permission_error_show_buy_license";

    /**
     * Values of EXTRA_ERROR_TYPE, compared with equals in onCreate; an unknown or absent type
     * therefore behaves like TYPE_OTHER, with no lock title, no parsed permission code and the
     * unknown message.
     */
    static final String TYPE_PERMISSION = "permission";
    static final String TYPE_LOCK = "lock";
    static final String TYPE_OTHER = "other";

    /**
     * Action names passed to trackEvent: one for showing the screen and one for each public
     * action.
     */
    static final String EVENT_SHOWN = "permission_error_shown";
    static final String EVENT_BUY_LICENSE = "permission_error_buy_license";
    static final String EVENT_CONTACT_SUPPORT = "permission_error_contact_support";
    static final String EVENT_OPEN_KNOWLEDGE = "permission_error_open_knowledge";
    static final String EVENT_OPEN_WIFI_SETTINGS = "permission_error_open_wifi_settings";
    static final String EVENT_RETRY = "permission_error_retry";

    /**
     * Filled in onCreate and possibly null, e.g. target for TYPE_OTHER, for which getIntent writes
     * no target extra.
     */
    private String errorType;
    private String errorCode;
    private String target;

    /**
     * The intent that opens activityClass for error. Only the kind of error, its code and its
     * target travel in the extras. showRetry offers the retry button, showBuyLicense the buy button
     * (for the errors a licence can cure).
     */
    public static Intent getIntent(Class<? extends BasePermissionErrorActivity> activityClass, Context context,
                                   AmbossError error, boolean showRetry, boolean showBuyLicense) {
        Intent intent = new Intent(context, activityClass);
        // Permission and lock errors carry a target, and their code travels as the enum constant's
        // name so that onCreate can turn it back with valueOf.
        if (error instanceof AmbossPermissionError) {
            AmbossPermissionError permissionError = (AmbossPermissionError) error;
            intent.putExtra(EXTRA_ERROR_TYPE, TYPE_PERMISSION);
            intent.putExtra(EXTRA_ERROR_CODE, permissionError.getAmbossPermissionErrorCode().name());
            intent.putExtra(EXTRA_TARGET, permissionError.getPermissionTarget().getTarget());
        } else if (error instanceof AmbossLockError) {
            AmbossLockError lockError = (AmbossLockError) error;
            intent.putExtra(EXTRA_ERROR_TYPE, TYPE_LOCK);
            intent.putExtra(EXTRA_ERROR_CODE, lockError.getAmbossLockErrorCode().name());
            intent.putExtra(EXTRA_TARGET, lockError.getLockTarget().getTarget());
        } else {
            intent.putExtra(EXTRA_ERROR_TYPE, TYPE_OTHER);
            // Other errors have no target, and their code may be null, in which case the code
            // extra is null too.
            intent.putExtra(EXTRA_ERROR_CODE, error.getErrorCode() != null ? error.getErrorCode().name() : null);
        }
        intent.putExtra(EXTRA_SHOW_RETRY, showRetry);
        intent.putExtra(EXTRA_SHOW_BUY_LICENSE, showBuyLicense);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_error);

        Intent intent = getIntent();
        errorType = intent.getStringExtra(EXTRA_ERROR_TYPE);
        errorCode = intent.getStringExtra(EXTRA_ERROR_CODE);
        target = intent.getStringExtra(EXTRA_TARGET);
        // Both flags default to false, so an intent not built by getIntent shows neither the retry
        // button nor the buy button.
        boolean showRetry = intent.getBooleanExtra(EXTRA_SHOW_RETRY, false);
        boolean showBuyLicense = intent.getBooleanExtra(EXTRA_SHOW_BUY_LICENSE, false);

        boolean isLock = TYPE_LOCK.equals(errorType);
        // Only permission errors get a parsed code; valueOf throws for null or for a name that is
        // no constant, so a permission intent must carry the name written by getIntent.
        AmbossPermissionErrorCode permissionErrorCode = TYPE_PERMISSION.equals(errorType)
                ? AmbossPermissionErrorCode.valueOf(errorCode) : null;

        ((TextView) findViewById(R.id.permission_error_title)).setText(
                isLock ? R.string.permission_error_lock_title : R.string.permission_error_title);
        ((TextView) findViewById(R.id.permission_error_message)).setText(getMessageRes(permissionErrorCode));

        // The buy button needs both the caller's flag and a licence-curable code; e.g.
        // showBuyLicense true with ERROR_OFFLINE_ACCESS_EXPIRED keeps it hidden, and that code
        // shows the Wi-Fi button instead.
        setUpButton(R.id.permission_error_buy_license, showBuyLicense && isCuredByLicense(permissionErrorCode), v -> buyLicense());
        setUpButton(R.id.permission_error_contact_support, true, v -> contactSupport());
        // The knowledge button is shown for every lock error, whatever its code.
        setUpButton(R.id.permission_error_open_knowledge, isLock, v -> openKnowledge());
        setUpButton(R.id.permission_error_open_wifi_settings,
                permissionErrorCode == AmbossPermissionErrorCode.ERROR_OFFLINE_ACCESS_EXPIRED, v -> openWifiSettings());
        setUpButton(R.id.permission_error_retry, showRetry, v -> retry());

        // Reported only after all views are set up, using the fields read just above.
        trackEvent(EVENT_SHOWN, getTrackingValues());
    }

    public void buyLicense() {
        trackEvent(EVENT_BUY_LICENSE, getTrackingValues());
    }

    public void contactSupport() {
        trackEvent(EVENT_CONTACT_SUPPORT, getTrackingValues());
    }

    public void openKnowledge() {
        trackEvent(EVENT_OPEN_KNOWLEDGE, getTrackingValues());
    }

    public void openWifiSettings() {
        trackEvent(EVENT_OPEN_WIFI_SETTINGS, getTrackingValues());
    }

    public void retry() {
        trackEvent(EVENT_RETRY, getTrackingValues());
    }

    /**
     * Reports an action of this screen, with the error's type, code and target as values.
     */
    protected abstract void trackEvent(String action, Map<String, Object> values);

    /**
     * Builds a fresh map on each call, so a subclass may add to it; null fields stay in the map as
     * null values, which HashMap allows.
     */
    private Map<String, Object> getTrackingValues() {
        Map<String, Object> values = new HashMap<>();
        values.put("error_type", errorType);
        values.put("error_code", errorCode);
        values.put("target", target);
        return values;
    }

    private void setUpButton(int id, boolean visible, View.OnClickListener listener) {
        View button = findViewById(id);
        // GONE rather than INVISIBLE, so hidden buttons take no layout space; the listener is set
        // either way, but a GONE view receives no clicks.
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(listener);
    }

    /**
     * null, which is the code for any non-permission error, matches none of the three codes, so
     * the result is false.
     */
    private static boolean isCuredByLicense(AmbossPermissionErrorCode code) {
        return code == AmbossPermissionErrorCode.ERROR_ACCESS_REQUIRED
                || code == AmbossPermissionErrorCode.ERROR_ACCESS_EXPIRED
                || code == AmbossPermissionErrorCode.ERROR_ACCESS_CONSUMED;
    }

    private int getMessageRes(AmbossPermissionErrorCode permissionErrorCode) {
        // For lock errors only the code's name string matters: ERROR_IMPP_EXAM_LOCK gets its own
        // text, and any other lock code, or none, gets the general lock text.
        if (TYPE_LOCK.equals(errorType)) {
            return AmbossLockErrorCode.ERROR_IMPP_EXAM_LOCK.name().equals(errorCode)
                    ? R.string.permission_error_message_exam_lock : R.string.permission_error_message_lock;
        }
        // Reached for TYPE_OTHER and for a missing type.
        if (permissionErrorCode == null) {
            return R.string.permission_error_message_unknown;
        }
        switch (permissionErrorCode) {
            case ERROR_ACCESS_REQUIRED:
                return R.string.permission_error_message_access_required;
            case ERROR_ACCESS_EXPIRED:
                return R.string.permission_error_message_access_expired;
            case ERROR_ACCESS_CONSUMED:
                return R.string.permission_error_message_access_consumed;
            case ERROR_CAMPUS_LICENSE_USER_ACCESS_EXPIRED:
                return R.string.permission_error_message_campus_license_user_access_expired;
            case ERROR_CAMPUS_LICENSE_EXPIRED:
                return R.string.permission_error_message_campus_license_expired;
            case ERROR_OFFLINE_ACCESS_EXPIRED:
                return R.string.permission_error_message_offline_access_expired;
            case ERROR_ACCESS_DENIED_CONFLICTING_PERMISSIONS:
                return R.string.permission_error_message_conflicting_permissions;
            // Covers any permission code not listed above, so a new constant needs its own case
            // here to get its own text.
            default:
                return R.string.permission_error_message_unknown;
        }
    }
}
