/*
 * Contract for refreshing permissions, checking access to a named target, reading its stored entry
 * and adjusting its view count. Results come back as Rx types.
 */
package de.selbevia.broccoli.permissions;

import de.selbevia.permission.PermissionFetchTrigger;
import de.selbevia.permission.db.entity.PermissionTarget;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IPermissionsHelper {

    /**
     * Source-only marker for int parameters meant to take RESTORE or CONSUME.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CountUpdateMode {
    }

    /**
     * RESTORE lowers a target's view count by one, and CONSUME raises it by one.
     */
    int RESTORE = -1;
    int CONSUME = 1;

    Disposable forceFetchPermissions(PermissionFetchTrigger trigger);

    Completable forceFetchPermissionsCompletable(PermissionFetchTrigger trigger);

    Completable getAppAccessForTarget(boolean retryFetchPermissionsOnError, String target);

    Maybe<PermissionTarget> getPermissionTarget(String target);

    void updatePermissionCount(String target, @CountUpdateMode int modifier);

}
