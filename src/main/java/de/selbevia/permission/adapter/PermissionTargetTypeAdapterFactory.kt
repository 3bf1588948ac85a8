/*
 * In the afterRead hook of the shared factory base, copies the raw JSON's error_code onto the
 * parsed PermissionTarget as an AmbossPermissionErrorCode.
 */
package de.selbevia.permission.adapter

import android.text.TextUtils
import com.google.gson.JsonElement
import de.selbevia.permission.AmbossPermissionErrorCode
import de.selbevia.permission.db.entity.PermissionTarget

class PermissionTargetTypeAdapterFactory : AbstractPermissionTypeAdapterFactory<PermissionTarget>(PermissionTarget::class.java) {

  public override fun afterRead(permission: PermissionTarget, deserialized: JsonElement) {
    val ambossErrorString = getAmbossErrorString(deserialized)
    if (!TextUtils.isEmpty(ambossErrorString)) {
      // fromErrorCode maps unrecognized strings to ERROR_PERMISSION_UNKNOWN; for example,
      // "ACCESS_EXPIRED" becomes ERROR_ACCESS_EXPIRED.
      permission.errorCode = AmbossPermissionErrorCode.fromErrorCode(ambossErrorString!!)
    }
  }
}
