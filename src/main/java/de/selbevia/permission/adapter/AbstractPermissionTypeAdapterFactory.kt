package de.selbevia.permission.adapter

import com.google.gson.l_2
import de.selbevia.auth.misc.CustomizedTypeAdapterFactory

abstract class AbstractPermissionTypeAdapterFactory<T>(customizedClass: Class<T>) : CustomizedTypeAdapterFactory<T>(customizedClass) {
    /**
     * Null when there is no "error_code" entry. The value may still be empty, so callers check for
     * that as well.
     */
    fun getAmbossErrorString(deserialized: l_2): String? {
    if (deserialized.v()) {
        val errorObject = deserialized.j()
        return if (errorObject.H("error_code")) errorObject.G("error_code")?.n() else null
    }
    return null
  }
}
