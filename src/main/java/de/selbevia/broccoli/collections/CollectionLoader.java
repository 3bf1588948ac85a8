package de.selbevia.broccoli.collections;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.util.List;

/**
 * Loads the collection items of a content provider query.
 */
public class CollectionLoader extends AsyncTaskLoader<List<CollectionItem>> {

    private static final String TAG = CollectionLoader.class.getSimpleName();
    private Uri uri;
    private String[] projection;
    private String selection;
    private String[] selectionArgs;
    private String sortOrder;
    private Loader<List<CollectionItem>>.ForceLoadContentObserver observer;
    private List<CollectionItem> data;
    private Cursor cursor;

    public CollectionLoader(Context context) {
        super(context);
    }

    public CollectionLoader(Context context, Uri uri, String[] projection, String selection,
                            String[] selectionArgs, String sortOrder) {
        super(context);
        observer = new ForceLoadContentObserver();
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;

    }

    /* Runs on the UI thread */
    @Override
    public void deliverResult(List<CollectionItem> data) {

        // A result that arrives after reset is neither kept nor delivered. The cursor from that
        // load is closed here instead.
        if (isReset()) {
            // An async query came in while the loader is reset
            releaseResources(data);

            if (cursor != null) {
                cursor.close();
            }

            return;
        }
        // The new result is stored before delivery so that onStartLoading can deliver it again
        // without running a new query.
        List<CollectionItem> oldData = this.data;
        this.data = data;

        // While stopped, the result is kept but not delivered.
        if (isStarted()) {
            super.deliverResult(data);
        }

        // The old list is released only when it is a different object, so delivering the same list
        // again never releases it.
        if (oldData != null && oldData != data) {
            releaseResources(oldData);
        }
    }

    /* Runs on a worker thread */
    @Override
    public List<CollectionItem> loadInBackground() {
        List<CollectionItem> temp = null;
        // The cursor is kept in a field so that reset, or a result that arrives late, can close
        // it.
        Cursor newCursor = getContext().getContentResolver().query(uri, projection, selection,
                selectionArgs, sortOrder);
        // The cursor of the previous load is closed once the new one takes its place.
        Cursor oldCursor = cursor;
        cursor = newCursor;
        if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }

        if (cursor != null) {
            try {
                // With this observer, a change to the queried content starts a reload, or marks
                // the content as changed while the loader is stopped.
                cursor.registerContentObserver(observer);
                temp = CursorConverter.convertCursor(cursor);
            } catch (RuntimeException ex) {
                // The cursor is closed before rethrowing so that a failed conversion does not
                // leave it open.
                cursor.close();
                throw ex;
            }
        }
        // This is null when the resolver returned no cursor.
        return temp;
    }

    @Override
    public void onCanceled(List<CollectionItem> data) {
        super.onCanceled(data);
        releaseResources(data);

        // A load canceled by reset is not closed by onReset, so its cursor is closed here.
        if (isReset() && cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    protected void onReset() {
        // Stop the Loader if it is currently running.
        onStopLoading();

        // Get rid of our existing data.
        if (data != null) {
            releaseResources(data);
            data = null;
        }

        // The isClosed check skips a cursor that a late deliverResult has already closed.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;

        // Drop the content observer.
        if (observer != null) {
            observer = null;
        }
    }

    /**
     * Delivers already loaded data right away and starts a new load when the content
     * changed or no data has been loaded yet.
     */
    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }

        // takeContentChanged also clears the flag that the observer set while the loader was
        // stopped.
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    private void releaseResources(List<CollectionItem> expenses) {

    }
}
