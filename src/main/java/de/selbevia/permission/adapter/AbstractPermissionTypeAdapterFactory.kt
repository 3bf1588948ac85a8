/*
 * Base class for the Gson adapter factories of permission types, with a helper that pulls the
 * optional "error_code" string out of the raw JSON.
 */
package de.selbevia.permission.adapter

import com.google.gson.JsonElement
import de.selbevia.auth.misc.CustomizedTypeAdapterFactory

abstract class AbstractPermissionTypeAdapterFactory<T>(customizedClass: Class<T>) : CustomizedTypeAdapterFactory<T>(customizedClass) {
    fun getAmbossErrorString(deserialized: JsonElement): String? {
    // Arrays and primitives give null, so subclasses skip error mapping for them.
    if (deserialized.isJsonObject) {
        val errorObject = deserialized.asJsonObject
        return if (errorObject.has("error_code")) errorObject.get("error_code")?.asString else null
    }
    return null
  }
}
