package de.selbevia.permission

import de.selbevia.permission.db.entity.PermissionMeta
import de.selbevia.permission.db.entity.PermissionTarget
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Checks run against the locally cached permissions. Only updatePermissions goes to the server,
 * and the view count changes alter the local copy only. A caller that uses
 * decrementViewCountForTarget for a view it later gives back should pair it with
 * incrementViewCountForTarget, so the target becomes permitted again.
 */
interface PermissionChecks {
  /**
   * Same PermissionMeta type that checkPermissionForTarget and updatePermissions return, so
   * callers can compare the cached state with a fresh result.
   */
  val permissionMeta: Maybe<PermissionMeta>

  /**
   * This method gets the resource for specified target from locally cached permissions and
   * performs a client side access permission check for the user at the moment of method call.
   *
   * The way permission is reported automatically takes the network state into account, so when
   * the client has been online during the last permissions fetch but is currently offline (is
   * not able to fetch new permissions), outcome of this method is 'offline expired' - unless
   * the permission has expired already at the time of the last permission getting.
   *
   * result can be one of the following outcomes:
   *
   *  - user has permission to access the target resource.
   *  - access denied because permissions are no longer valid at the moment of check. Please check
   * if user's access has expired, since the last permissions fetch during which these were still valid
   *  - user does not have permission to access the target resource. Please ask the user to purchase
   * a suitable pass, enroll in a course.
   *  - permission not always getting fetched from BFF, it is possible the permission state on the client-side is out of sync.
   * This error is thrown, in the case that the number of days allowed for offline use
   * have elapsed. Remedy, check if the client has internet connection. Please ask the user to go online - so permissions can be fetched from BFF, and permission state can be properly synced
   *
   * @param target result to check permission for
   * @return result or error signal - the method does not throw any exceptions
   */
  fun checkPermissionForTarget(target: String): Single<PermissionMeta>

  /**
   * This method gets the resource for specified target from locally cached permissions and
   * performs a client side access permission check for the user at the moment of method call.
   *
   * @param target result to check permission for
   * @return stored resource for specified [target] if exists, otherwise null.
   */
  fun getPermissionTarget(target: String): Maybe<PermissionTarget>

  /**
   * This method decrements a "viewsLeft" field in local permission target, and becomes result not
   * permitted anymore.
   */
  fun decrementViewCountForTarget(target: String): Completable

  /**
   * This method increments a "viewsLeft" field in local permission target, and becomes result
   * permitted again.
   */
  fun incrementViewCountForTarget(target: String): Completable

  /**
   * Updates the permissions by calling bff endpoint.
   *
   * @param fetchTrigger calling context that triggers a call to update permissions
   * @return a [PermissionMeta] object containing fetched permissions and an fetch info tracking
   */
  fun updatePermissions(fetchTrigger: PermissionFetchTrigger): Single<PermissionMeta>
}
