// Stands in for the Zendesk Support SDK (zendesk.core / zendesk.support / com.zendesk), which no registry serves here.
package zendesk.support;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;

/**
 * Sends support requests. The service here is this process: a request is taken when an identity
 * is set and it has a description, kept in memory, and reported to the callback on the main
 * thread, as the SDK reports network answers.
 */
public class RequestProvider {

    private final Zendesk zendesk;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Request> sentRequests = new ArrayList<>();

    RequestProvider(Zendesk zendesk) {
        this.zendesk = zendesk;
    }

    public void createRequest(CreateRequest request, final ZendeskCallback<Request> callback) {
        Identity identity = zendesk.getIdentity();
        final String failure;
        Request created = null;
        if (identity == null) {
            failure = "No identity set";
        } else if (TextUtils.isEmpty(request.getDescription())) {
            failure = "Description: cannot be blank";
        } else {
            failure = null;
            AnonymousIdentity anonymous = identity instanceof AnonymousIdentity ? (AnonymousIdentity) identity : null;
            synchronized (sentRequests) {
                created = new Request(String.valueOf(sentRequests.size() + 1), request.getSubject(),
                        request.getDescription(), new ArrayList<>(request.getTags()),
                        anonymous == null ? null : anonymous.getName(),
                        anonymous == null ? null : anonymous.getEmail(), new Date());
                sentRequests.add(created);
            }
        }
        if (callback == null) {
            return;
        }
        final Request result = created;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    callback.onError(new ErrorResponseAdapter(failure));
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /** The requests the service has taken so far, oldest first. */
    public List<Request> getSentRequests() {
        synchronized (sentRequests) {
            return Collections.unmodifiableList(new ArrayList<>(sentRequests));
        }
    }
}
