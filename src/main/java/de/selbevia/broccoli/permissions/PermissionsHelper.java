package de.selbevia.broccoli.permissions;

import de.selbevia.broccoli.DefaultDisposableCompletableObserver;
import de.selbevia.permission.PermissionChecks;
import de.selbevia.permission.PermissionFetchTrigger;
import de.selbevia.permission.db.entity.PermissionTarget;

import h.a.b;
import h.a.h_2;

/**
 * Every completable goes through getPreparedCompletable, so all operations share the same setup.
 */
public class PermissionsHelper implements IPermissionsHelper {

    private final PermissionChecks permissionChecks;

    public PermissionsHelper(PermissionChecks permissionChecks) {
        this.permissionChecks = permissionChecks;
    }

    private b getPreparedCompletable(b completable) {
        return completable
                .m(h.a.z.a.a())
                .j(h.a.t.b.a.a());
    }

    /**
     * Subscribes right away and returns the observer so the caller can dispose it. Errors are
     * swallowed.
     */
    @Override
    public h.a.u.b forceFetchPermissions(PermissionFetchTrigger trigger) {
        b permissionsCompletable = forceFetchPermissionsCompletable(trigger);
        EmptyPermissionsObserver emptyObserver = new EmptyPermissionsObserver();
        permissionsCompletable.n(emptyObserver);
        return emptyObserver;
    }

    @Override
    public b forceFetchPermissionsCompletable(PermissionFetchTrigger trigger) {
        return getPreparedCompletable(
                permissionChecks.updatePermissions(trigger)
                        .i());
    }

    @Override
    public b getAppAccessForTarget(boolean retryFetchPermissionsOnError, String target) {
        b appAccessCompletable = getPreparedCompletable(
                permissionChecks.checkPermissionForTarget(target)
                        .i());

        // With retry, a forced fetch tagged RETRY_CTA is combined with the access check; otherwise
        // the check is returned alone.
        if (retryFetchPermissionsOnError)
            return forceFetchPermissionsCompletable(PermissionFetchTrigger.RETRY_CTA).d(appAccessCompletable);

        return appAccessCompletable;
    }

    @Override
    public h_2<PermissionTarget> getPermissionTarget(String target) {
        return permissionChecks
                .getPermissionTarget(target)
                .j(h.a.z.a.a())
                .f(h.a.t.b.a.a());
    }

    /**
     * Fire-and-forget. CONSUME increments and RESTORE decrements the view count; any other value
     * does nothing.
     */
    @Override
    public void updatePermissionCount(String target, int change) {
        switch (change) {
            case CONSUME:
                getPreparedCompletable(permissionChecks.incrementViewCountForTarget(target)).a(new DefaultDisposableCompletableObserver());
                break;
            case RESTORE:
                getPreparedCompletable(permissionChecks.decrementViewCountForTarget(target)).a(new DefaultDisposableCompletableObserver());
                break;
        }
    }

}
