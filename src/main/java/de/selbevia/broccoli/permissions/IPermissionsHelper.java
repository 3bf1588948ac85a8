package de.selbevia.broccoli.permissions;

import de.selbevia.permission.PermissionFetchTrigger;
import de.selbevia.permission.db.entity.PermissionTarget;

import h.a.h_2;
import h.a.u.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IPermissionsHelper {

    /**
     * Source retention only, so nothing checks the value at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CountUpdateMode {
    }

    /**
     * The sign gives the direction: RESTORE undoes one view, CONSUME records one.
     */
    int RESTORE = -1;
    int CONSUME = 1;

    b forceFetchPermissions(PermissionFetchTrigger trigger);

    h.a.b forceFetchPermissionsCompletable(PermissionFetchTrigger trigger);

    h.a.b getAppAccessForTarget(boolean retryFetchPermissionsOnError, String target);

    h_2<PermissionTarget> getPermissionTarget(String target);

    void updatePermissionCount(String target, @CountUpdateMode int modifier);

}
