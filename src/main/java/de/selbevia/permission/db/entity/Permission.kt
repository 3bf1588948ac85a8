/*
 * Gson shape of a payload holding a "permissions" list and a "locks" list, the inputs for the two
 * DAOs' replaceAll methods.
 */
package de.selbevia.permission.db.entity

import com.google.gson.annotations.SerializedName

data class Permission(
    @SerializedName("permissions")
    val permissionTargets: List<PermissionTarget>,
    @SerializedName("locks")
    val lockTargets: List<LockTarget>
)
