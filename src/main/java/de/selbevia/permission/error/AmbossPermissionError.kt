package de.selbevia.permission.error

import de.selbevia.error.AmbossError
import de.selbevia.error.AmbossErrorCode
import de.selbevia.permission.AmbossPermissionErrorCode
import de.selbevia.permission.db.entity.PermissionTarget

/**
 * Access to [permissionTarget] is denied for the reason in [ambossPermissionErrorCode]. Emitted by
 * the permission checks and by the HTTP interceptor; the error screen shows it.
 */
class AmbossPermissionError(
    val ambossPermissionErrorCode: AmbossPermissionErrorCode,
    val permissionTarget: PermissionTarget
) : AmbossError(
    AmbossErrorCode.ERROR_PERMISSION_DENIED,
    "${ambossPermissionErrorCode.name} for target ${permissionTarget.target}",
    null
)
