/*
 * Responds to content change notifications by asking the given question fragment to refresh
 * visibility for the question id it was built with. Notifications arrive through the supplied
 * Handler, and the changed URI does not affect what is refreshed.
 */
package de.selbevia.broccoli.session;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class SequentialQuestionContentObserver extends ContentObserver {

    private static final String TAG = SequentialQuestionContentObserver.class.getSimpleName();
    private String requiredQuestionId;
    private QuestionFragment questionFragment;

    public SequentialQuestionContentObserver(
        Handler handler,
        QuestionFragment fragment,
        String requiredQuestionId
    ) {
        super(handler);
        questionFragment = fragment;
        this.requiredQuestionId = requiredQuestionId;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Forwards to the two-argument form with a null URI, so both callbacks do the same work.
        this.onChange(selfChange, null);
    }

    @Override
    public void onChange(
        boolean selfChange,
        Uri uri
    ) {

        String message = "onChange: " + uri;
        questionFragment.updateSequentialQuestionVisibility(requiredQuestionId);
    }
}
