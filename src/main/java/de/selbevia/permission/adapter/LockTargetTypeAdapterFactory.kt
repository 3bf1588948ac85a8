/*
 * In the afterRead hook of the shared factory base, copies the raw JSON's error_code onto the
 * parsed LockTarget as an AmbossLockErrorCode.
 */
package de.selbevia.permission.adapter

import android.text.TextUtils
import com.google.gson.JsonElement
import de.selbevia.permission.db.entity.LockTarget
import de.selbevia.permission.error.AmbossLockErrorCode

class LockTargetTypeAdapterFactory : AbstractPermissionTypeAdapterFactory<LockTarget>(LockTarget::class.java) {

  override fun afterRead(lockTarget: LockTarget, deserialized: JsonElement) {

    val ambossErrorString = getAmbossErrorString(deserialized)
    // TextUtils.isEmpty is true for both null and empty, so a missing code leaves errorCode as
    // parsed, and the !! below holds.
    if(!TextUtils.isEmpty(ambossErrorString)) {
        lockTarget.errorCode = AmbossLockErrorCode.fromErrorCode(ambossErrorString!!)
    }
  }
}
