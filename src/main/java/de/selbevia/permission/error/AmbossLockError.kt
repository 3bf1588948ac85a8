package de.selbevia.permission.error

import de.selbevia.error.AmbossError
import de.selbevia.error.AmbossErrorCode
import de.selbevia.permission.db.entity.LockTarget

/**
 * [lockTarget] is an active lock of its target; [otherLocks] are the target's remaining locks. The
 * code is the lock's own, or ERROR_UNKNOWN_LOCK when the server sent none.
 */
class AmbossLockError(
    val lockTarget: LockTarget,
    val otherLocks: List<LockTarget>
) : AmbossError(
    AmbossErrorCode.ERROR_PERMISSION_DENIED,
    "${(lockTarget.errorCode ?: AmbossLockErrorCode.ERROR_UNKNOWN_LOCK).name} for target ${lockTarget.target}",
    null
) {
    val ambossLockErrorCode: AmbossLockErrorCode
        get() = lockTarget.errorCode ?: AmbossLockErrorCode.ERROR_UNKNOWN_LOCK
}
