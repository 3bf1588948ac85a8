/*
 * Runs the permission library's operations on background threads and delivers their results on the
 * Android main thread. Fetches and access checks keep only completion or error and drop any
 * emitted value. Forced fetches can either be returned to the caller or started right away and
 * left to run. A retrying access check runs a full fetch before the check.
 */
package de.selbevia.broccoli.permissions;

import de.selbevia.broccoli.DefaultDisposableCompletableObserver;
import de.selbevia.permission.PermissionChecks;
import de.selbevia.permission.PermissionFetchTrigger;
import de.selbevia.permission.db.entity.PermissionTarget;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PermissionsHelper implements IPermissionsHelper {

    private final PermissionChecks permissionChecks;

    public PermissionsHelper(PermissionChecks permissionChecks) {
        this.permissionChecks = permissionChecks;
    }

    /**
     * Work is subscribed on the IO scheduler and results are observed on the main thread, so
     * callers can update UI in their callbacks.
     */
    private Completable getPreparedCompletable(Completable completable) {
        return completable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Disposable forceFetchPermissions(PermissionFetchTrigger trigger) {
        // Subscribes at once, fire-and-forget: errors are swallowed by the empty observer, and the
        // returned observer lets the caller cancel.
        Completable permissionsCompletable = forceFetchPermissionsCompletable(trigger);
        EmptyPermissionsObserver emptyObserver = new EmptyPermissionsObserver();
        permissionsCompletable.subscribe(emptyObserver);
        return emptyObserver;
    }

    @Override
    public Completable forceFetchPermissionsCompletable(PermissionFetchTrigger trigger) {
        return getPreparedCompletable(
                permissionChecks.updatePermissions(trigger)
                        .ignoreElement());
    }

    @Override
    public Completable getAppAccessForTarget(boolean retryFetchPermissionsOnError, String target) {
        Completable appAccessCompletable = getPreparedCompletable(
                permissionChecks.checkPermissionForTarget(target)
                        .ignoreElement());

        // With retry on, the check starts only after a RETRY_CTA fetch completes; if that fetch
        // fails, the chain errors and the check never runs.
        if (retryFetchPermissionsOnError)
            return forceFetchPermissionsCompletable(PermissionFetchTrigger.RETRY_CTA).andThen(appAccessCompletable);

        return appAccessCompletable;
    }

    @Override
    public Maybe<PermissionTarget> getPermissionTarget(String target) {
        return permissionChecks
                .getPermissionTarget(target)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void updatePermissionCount(String target, int change) {
        // Fire-and-forget: CONSUME increments and RESTORE decrements the target's view count, and
        // any other value does nothing.
        switch (change) {
            case CONSUME:
                getPreparedCompletable(permissionChecks.incrementViewCountForTarget(target)).subscribeWith(new DefaultDisposableCompletableObserver());
                break;
            case RESTORE:
                getPreparedCompletable(permissionChecks.decrementViewCountForTarget(target)).subscribeWith(new DefaultDisposableCompletableObserver());
                break;
        }
    }

}
