/*
 * Completable observer that ignores completion and errors; as a disposable it also serves as the
 * cancel handle returned by permission fetches.
 */
package de.selbevia.broccoli.permissions;

public class EmptyPermissionsObserver extends io.reactivex.observers.DisposableCompletableObserver {

    private static final String TAG = "EmptyPermissionsObserver";

    @Override
    public void onComplete() {
        // empty for the 'completed' callback
    }

    @Override
    public void onError(Throwable e) {
    }
}
