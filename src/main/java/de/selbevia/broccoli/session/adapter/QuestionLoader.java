/*
 * AsyncTaskLoader that queries a content URI and turns the rows into a QuestionModel via
 * CursorConverter. The last result is cached in data: onStartLoading delivers it at once and
 * reloads only when content has changed or nothing is cached. A ForceLoadContentObserver is
 * registered on the URI in the query constructor and again on every cursor, so changes trigger
 * reloads. onReset cancels loading, drops the cache, closes the cursor and unregisters the
 * observer.
 */
package de.selbevia.broccoli.session.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import de.selbevia.broccoli.session.models.QuestionModel;

import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

public class QuestionLoader extends AsyncTaskLoader<QuestionModel> {
    private static final String TAG = "QuestionLoader";
    /**
     * Holds the most recent query cursor, so that onReset and deliverResult can close it.
     */
    private Cursor cursor;
    /**
     * Only set by the query constructor; with the context-only constructor, it stays null.
     */
    private Loader<QuestionModel>.ForceLoadContentObserver observer;
    private QuestionModel data;
    private Uri uri;
    private String[] projection;
    private String selection;
    private String[] selectionArgs;
    private String sortOrder;

    /**
     * Sets no URI, query parameters or observer; only the other constructor prepares a query.
     */
    public QuestionLoader(Context context) {
        super(context);
    }

    private void releaseResources(QuestionModel questionModel) {
    }

    @Override
    protected void onReset() {
        onStopLoading();
        QuestionModel questionModel = this.data;
        if (questionModel != null) {
            releaseResources(questionModel);
            this.data = null;
        }
        Cursor cursor = this.cursor;
        if (cursor != null && !cursor.isClosed()) {
            this.cursor.close();
        }
        this.cursor = null;
        if (this.observer != null) {
            getContext().getContentResolver().unregisterContentObserver(this.observer);
            this.observer = null;
        }
    }

    @Override
    protected void onStartLoading() {
        QuestionModel questionModel = this.data;
        if (questionModel != null) {
            deliverResult(questionModel);
        }
        // An empty result leaves data null, so with an empty query every start triggers a new
        // load.
        if (takeContentChanged() || this.data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    public QuestionLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context);
        // The observer watches the URI and its descendants (notifyForDescendants is true),
        // starting from construction rather than from the first load.
        this.observer = new ForceLoadContentObserver();
        this.uri = uri;
        getContext().getContentResolver().registerContentObserver(uri, true, this.observer);
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    @Override
    public void deliverResult(QuestionModel questionModel) {
        // A result that arrives after reset is not kept, and the last cursor is closed.
        if (isReset()) {
            releaseResources(questionModel);
            Cursor cursor = this.cursor;
            if (cursor != null) {
                cursor.close();
                return;
            }
            return;
        }
        QuestionModel oldData = this.data;
        this.data = questionModel;
        // The cache is updated even while stopped, so onStartLoading can hand it out later;
        // listeners are only called while started.
        if (isStarted()) {
            super.deliverResult(questionModel);
        }
        if (oldData != null && oldData != questionModel) {
            releaseResources(oldData);
        }
    }

    @Override
    public QuestionModel loadInBackground() {
        // A null cursor returns the new empty QuestionModel, and a cursor with no rows returns
        // null; callers must handle both.
        QuestionModel questionModel = new QuestionModel();
        Cursor cursor = getContext().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        this.cursor = cursor;
        if (cursor != null) {
            try {
                int count = cursor.getCount();
                // The observer is registered on each cursor before it is closed.
                cursor.registerContentObserver(observer);
                // an empty result yields no model
                questionModel = count > 0 ? CursorConverter.getData(cursor, uri.getLastPathSegment()) : null;
                cursor.close();
            } catch (RuntimeException e) {
                // The cursor is closed on both the success and the failure path, and the exception
                // is rethrown after the close.
                cursor.close();
                throw e;
            }
        }
        return questionModel;
    }

    @Override
    public void onCanceled(QuestionModel questionModel) {
        // The superclass is called first, then the canceled result goes through the same release
        // step as replaced results.
        super.onCanceled(questionModel);
        releaseResources(questionModel);
    }
}
