/*
 * Decides whether a target may be shown, using permission and lock rows cached in a local database
 * and refreshed from a permission API. checkPermissionForTarget is the entry point: it refreshes
 * the cache when online and older than the threshold, then runs local checks, which may refresh
 * once more when a denial has no stored reason. updatePermissions fetches, reports success or
 * failure to the API client, rewrites targets and locks and stamps the meta's last update date.
 * View counts are read and written directly in the same database.
 */
package de.selbevia.permission;

import de.selbevia.auth.util.NetworkUtils;
import de.selbevia.error.AmbossError;
import de.selbevia.error.AmbossErrorCode;
import de.selbevia.permission.db.AmbossDatabase;
import de.selbevia.permission.db.entity.LockTarget;
import de.selbevia.permission.db.entity.Permission;
import de.selbevia.permission.db.entity.PermissionMeta;
import de.selbevia.permission.db.entity.PermissionTarget;
import de.selbevia.permission.error.AmbossLockError;
import de.selbevia.permission.error.AmbossPermissionError;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Date;
import java.util.List;

public final class PermissionChecker implements PermissionChecks {

    /**
     * Fallback of 21,600,000 ms, used when the constructor receives less than one second.
     */
    private static final int threshold_permission_update = 6 * 60 * 60 * 1000; // 6h

    private final AmbossDatabase database;
    private final NetworkUtils networkUtils;
    private final PermissionApiClient permissionApiClient;
    private final int permissionUpdateThresholdMs;

    public PermissionChecker(AmbossDatabase database,
                             NetworkUtils networkUtils,
                             PermissionApiClient permissionApiClient,
                             int permissionUpdateThresholdMs) {

        this.database = database;
        this.networkUtils = networkUtils;
        this.permissionApiClient = permissionApiClient;
        // Any value below 1000 ms, including zero and negatives, becomes the six-hour default:
        // passing 0 gives 21,600,000, while 1000 is kept as is.
        if (permissionUpdateThresholdMs < 1000) {
            permissionUpdateThresholdMs = threshold_permission_update;
        }
        this.permissionUpdateThresholdMs = permissionUpdateThresholdMs;
    }

    @Override
    public Single<PermissionMeta> checkPermissionForTarget(String target) {
        // Deferring makes the network check, the cache age check and the database reads run again
        // on each subscription rather than when this method is called.
        return Single.defer(() -> checkPermissionOrFetch(target));
    }

    @Override
    public Maybe<PermissionMeta> getPermissionMeta() {
       return database.permissionMetaDao().permissionMetaAsync();
    }

    @Override
    public Maybe<PermissionTarget> getPermissionTarget(String target) {
        return database.permissionDao().getFromTargetAsync(target);
    }

    @Override
    public Completable incrementViewCountForTarget(String target) {
        return incrementOrDecrementViewCountForTarget(target, ViewCountAction.INCREMENT);
    }

    @Override
    public Completable decrementViewCountForTarget(String target) {
        return incrementOrDecrementViewCountForTarget(target, ViewCountAction.DECREMENT);
    }

    @Override
    public Single<PermissionMeta> updatePermissions(PermissionFetchTrigger trigger) {
        // Tracking runs before saving, so a fetch is reported as a success even if writing it to
        // the database fails afterwards.
        return permissionApiClient.fetchPermission()
                .doOnSuccess(permission -> trackFetchSuccess(trigger, permission))
                .doOnError(throwable -> trackFetchFailure(trigger, throwable))
                .flatMap(this::savePermissions);
    }

    @SuppressWarnings({"CheckResult", "ConstantConditions"})
    private SingleSource<PermissionMeta> checkPermissionOrFetch(String target) throws Exception {

        // Online with a stale or never-written cache: refresh, then check with one further refresh
        // still allowed; any error from the refresh or the check falls back to a local check that
        // will not fetch again. Otherwise the cached rows are checked directly and may be
        // refreshed once if the denial has no stored reason.
        if (networkUtils.isNetworkConnected() && shouldFetchPermissions()) {
            return updatePermissions(PermissionFetchTrigger.PERMISSIONS_CACHE_EXPIRED)
                    .flatMap(meta -> checkTargetWithMeta(target, meta))
                    .onErrorResumeNext(doPermissionChecksForTarget(target, false)
                            .toSingleDefault(database.permissionMetaDao().getPermissionMeta()));

        } else {
            return doPermissionChecksForTarget(target, true)
                    .toSingleDefault(database.permissionMetaDao().getPermissionMeta());
        }
    }

    /**
     * Checks run in a fixed order and the first match decides: unknown target, active lock,
     * granted, usage exhausted, stored error code, then expiry handling. A lock therefore blocks
     * even a granted target. The database reads happen when this method is called, not when the
     * returned Completable is subscribed.
     */
    private Completable doPermissionChecksForTarget(String target, boolean doFetchOnFailure) {

        Date now = new Date();

        // check permission

        PermissionTarget permissionTarget = database.permissionDao().getFromTarget(target);
        if (permissionTarget == null) {
            // The error carries a new PermissionTarget built from the name alone, since no stored
            // row exists.
            return Completable.error(new AmbossPermissionError(AmbossPermissionErrorCode.ERROR_PERMISSION_UNKNOWN, new PermissionTarget(target)));
        }

        // check lock

        List<LockTarget> lockTargets = database.lockTargetDao().getLocksFromTarget(target);
        for (LockTarget lockTarget : lockTargets) {
            if (isLockActive(lockTarget, now)) {
                // The active lock is taken out of the list so the error holds it apart from the
                // target's other locks; returning at once keeps the loop from advancing over the
                // modified list.
                lockTargets.remove(lockTarget);
                return Completable.error(new AmbossLockError(lockTarget, lockTargets));
            }
        }

        // granted

        if (isPermissionGranted(permissionTarget, now)) {
            return Completable.complete();
        }

        // not granted

        // consumed

        if (isUsageCountExceeded(permissionTarget)) {
            return Completable.error(new AmbossPermissionError(AmbossPermissionErrorCode.ERROR_ACCESS_CONSUMED, permissionTarget));
        }

        // unknown reason

        if (permissionTarget.getErrorCode() != null) {

            return Completable.error(new AmbossPermissionError(permissionTarget.getErrorCode(), permissionTarget));

        } else {

            if (networkUtils.isNetworkConnected()) {
                // fetch only once, the re-check after the fetch does not fetch again
                if (doFetchOnFailure) {
                    // The re-check passes false, so one denial without a reason costs at most one
                    // network refresh.
                    return updatePermissions(PermissionFetchTrigger.PERMISSION_DENIED_CODE_UNDEFINED)
                            .ignoreElement()
                            .andThen(doPermissionChecksForTarget(target, false));
                } else {
                    return Completable.error(new AmbossPermissionError(AmbossPermissionErrorCode.ERROR_PERMISSION_UNKNOWN, permissionTarget));
                }
            }

            // no network

            return Completable.error(new AmbossPermissionError(AmbossPermissionErrorCode.ERROR_OFFLINE_ACCESS_EXPIRED, permissionTarget));
        }
    }

    private SingleSource<PermissionMeta> checkTargetWithMeta(String target, PermissionMeta permissionMeta) throws Exception {

        return doPermissionChecksForTarget(target, true)
                .toSingleDefault(permissionMeta);
    }

    // helpers

    private boolean isInTimeRange(Date date, LockTarget lockTarget) {
        // Both bounds are exclusive: a date exactly at the start or the end does not count as
        // inside.
        return date.after(lockTarget.getStartDate()) && date.before(lockTarget.getEndDate());
    }

    private boolean isLockActive(LockTarget lockTarget, Date now) {
        return lockTarget != null && isInTimeRange(now, lockTarget);
    }

    private boolean isPermissionGranted(PermissionTarget permissionTarget, Date now) {
        if (permissionTarget.getErrorCode() != null) {
            return false;
        }
        if (now.after(permissionTarget.getExpirationDate())) {
            return false;
        }
        return !isUsageCountExceeded(permissionTarget);
    }

    private boolean isUsageCountExceeded(PermissionTarget permissionTarget) {

        Integer maxCount = permissionTarget.getMaxCount();
        Integer usageCount = permissionTarget.getCount();

        if (maxCount != null && maxCount > 0) { // > 0 means: do count, otherwise treat as unlimited
            if (usageCount == null) {
                usageCount = 0;
            }
            // Strictly greater: with maxCount 5, a count of 5 still passes and 6 is exceeded; a
            // null count counts as 0.
            return usageCount > maxCount;
        }
        return false;
    }

    private SingleSource<PermissionMeta> savePermissions(Permission permission) throws Exception {
        // Targets are written before locks and the meta stamp comes last, so the last update date
        // moves only after both writes return without throwing.
        database.permissionDao().replaceAll(permission.getPermissionTargets());
        database.lockTargetDao().replaceAll(permission.getLockTargets());
        // return the current meta so the caller can do permission checks
        return Single.just(database.permissionMetaDao().createOrUpdateLastUpdateDate(new Date()));
    }

    private boolean shouldFetchPermissions() {
        Date now = new Date();
        PermissionMeta permissionMeta = database.permissionMetaDao().getPermissionMeta();
        Date lastUpdate = permissionMeta != null ? permissionMeta.getLastUpdateDate() : null;
        // never fetched before
        if (lastUpdate == null) {
            return true;
        }
        // getTime() is a long, so adding the int threshold cannot overflow; with the default, a
        // cache written at time t is refreshed once now passes t + 21,600,000 ms, and at exactly
        // that instant it is not.
        Date expirationDate = new Date(lastUpdate.getTime() + permissionUpdateThresholdMs);

        return expirationDate.before(now);
    }

    private CompletableSource updateViewCount2(String target, ViewCountAction action) throws Exception {
        PermissionTarget permissionTarget = database.permissionDao().getFromTarget(target);

        // A missing row, or one lacking a max count or current count, is rejected as
        // ERROR_BAD_REQUEST, so counts change only for targets that carry both values.
        if (permissionTarget == null) {
            return Completable.error(new AmbossError(AmbossErrorCode.ERROR_BAD_REQUEST));
            
        } else if (permissionTarget.getMaxCount() == null || permissionTarget.getCount() == null) {
            return Completable.error(new AmbossError(AmbossErrorCode.ERROR_BAD_REQUEST));

        } else {

            int newCount;

            // Any action other than INCREMENT, including null, decrements.
            if (action == ViewCountAction.INCREMENT) {
                newCount = permissionTarget.getCount() + 1;

            } else {
                // The decrement has no lower bound, so a count of 0 is written as -1.
                newCount = permissionTarget.getCount() - 1;
            }

            database.permissionDao().updateViewCount(target, newCount);

            return Completable.complete();
        }
    }

    private Completable incrementOrDecrementViewCountForTarget(String target, ViewCountAction action) {
        // Deferring moves the database read and write to subscription time, repeating them on each
        // subscription.
        return Completable.defer(() -> updateViewCount2(target, action));
    }

    private void trackFetchSuccess(PermissionFetchTrigger trigger, Permission permission) throws Exception {
        // Only the trigger is reported; the fetched permission is not passed on.
        permissionApiClient.trackSuccess(trigger);
    }

    private void trackFetchFailure(PermissionFetchTrigger trigger, Throwable error) throws Exception {
        permissionApiClient.trackFail(trigger);
    }

    enum ViewCountAction {
        INCREMENT,
        DECREMENT
    }
}
