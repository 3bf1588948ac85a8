package de.selbevia.broccoli;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;

import de.selbevia.auth.util.Utils;

import java.util.Locale;

import zendesk.core.Zendesk;
import zendesk.support.CreateRequest;
import zendesk.support.ProviderStore;
import zendesk.support.Request;
import zendesk.support.Support;

/**
 * The app's access to the support service set up in BroccoliApplication: the help center pages,
 * and support requests sent as the identity that setUser gave to Zendesk.
 */
public class HelpCenter {

    private final BroccoliAnalytics broccoliAnalytics;

    public HelpCenter(BroccoliAnalytics broccoliAnalytics) {
        this.broccoliAnalytics = broccoliAnalytics;
    }

    /**
     * Opens the help center of the configured support address, in the help center locale
     * (fixed to German by the application), or the device's when none is set.
     */
    public void showHelpCenter(BroccoliApplication app, Activity activity) {
        broccoliAnalytics.sendActionEvent(Constants.HELP_SHOW);
        String zendeskUrl = Zendesk.INSTANCE.getZendeskUrl();
        if (zendeskUrl == null) {
            // broccoli.properties gave no support address.
            Toast.makeText(activity, app.getString(R.string.error_fetching_data), Toast.LENGTH_SHORT).show();
            return;
        }
        Locale locale = Support.INSTANCE.getHelpCenterLocaleOverride();
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String base = zendeskUrl.endsWith("/") ? zendeskUrl.substring(0, zendeskUrl.length() - 1) : zendeskUrl;
        Utils.openBrowser(activity, base + "/hc/" + locale.toLanguageTag().toLowerCase(Locale.ROOT));
    }

    /**
     * Lets the user write a support request and sends it; the outcome is shown as a toast.
     */
    public void showNewRequest(final BroccoliApplication app, final Activity activity) {
        final EditText messageEditText = new EditText(activity);
        messageEditText.setHint(R.string.feedback_hint);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.settings_help_and_contact_title)
                .setView(messageEditText)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.action_send, (dialog, which) ->
                        sendRequest(app, messageEditText.getText().toString(), new ZendeskCallback<Request>() {
                            @Override
                            public void onSuccess(Request result) {
                                Toast.makeText(app, R.string.feedback_sent_toast, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(ErrorResponse error) {
                                com.zendesk.logger.Logger.e(HelpCenter.class.getSimpleName(), error);
                                Toast.makeText(app, R.string.feedback_sending_failed, Toast.LENGTH_SHORT).show();
                            }
                        }))
                .show();
    }

    /**
     * Sends the message as a support request. The callback gets the request the service took, or
     * an error, also when support was not set up.
     */
    public void sendRequest(BroccoliApplication app, String message, ZendeskCallback<Request> callback) {
        ProviderStore providerStore = Support.INSTANCE.provider();
        if (providerStore == null) {
            callback.onError(new ErrorResponseAdapter("Support is not initialised"));
            return;
        }
        CreateRequest request = new CreateRequest();
        request.setSubject(app.getString(R.string.help_center_request_subject));
        request.setDescription(message);
        providerStore.requestProvider().createRequest(request, callback);
    }
}
