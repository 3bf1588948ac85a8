/*
 * Declares how a Permission is fetched as an RxJava Single and how fetch success or failure is
 * reported for a trigger.
 */
package de.selbevia.permission

import de.selbevia.permission.db.entity.Permission
import io.reactivex.Single

interface PermissionApiClient {
    fun fetchPermission(): Single<Permission>
    fun trackSuccess(trigger: PermissionFetchTrigger)
    fun trackFail(trigger: PermissionFetchTrigger)
}
