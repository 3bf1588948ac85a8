package de.selbevia.permission

import de.selbevia.permission.db.entity.Permission
import h.a.o

/**
 * Fetches permissions and reports each fetch outcome together with its trigger.
 */
interface PermissionApiClient {
    fun fetchPermission(): o<Permission>
    fun trackSuccess(trigger: PermissionFetchTrigger)
    fun trackFail(trigger: PermissionFetchTrigger)
}
