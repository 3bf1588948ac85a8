/*
 * Converts a TrackingContext to and from a JSON object string, with a fresh Gson on each call, so
 * the parameters can be stored as text.
 */
package de.selbevia.permission.adapter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class TrackingContextTypeConverter {
  fun fromJsonString(value: String?): TrackingContext {
    // Null input gives an empty context, not null.
    if (value == null) {
      return TrackingContext(emptyMap())
    }
    val mapType = object : TypeToken<Map<String, String>>() {}.type
    val trackingParameters = Gson().fromJson<Map<String, String>>(value, mapType)
    return TrackingContext(trackingParameters)
  }

  fun fromTrackingContext(context: TrackingContext?): String {
    // A null context is stored as an empty JSON object, which fromJsonString reads back as an
    // empty map.
    if (context == null) {
      return "{}"
    }
    return Gson().toJson(context.trackingParameters)
  }
}
