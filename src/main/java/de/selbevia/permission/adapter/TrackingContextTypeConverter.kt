package de.selbevia.permission.adapter

import com.google.gson.f_2
import com.google.gson.x.a

class TrackingContextTypeConverter {
  /**
   * A null stored value becomes an empty context rather than null.
   */
  fun fromJsonString(value: String?): TrackingContext {
    if (value == null) {
      return TrackingContext(emptyMap())
    }
    val mapType = object : a<Map<String, String>>() {}.type
    val trackingParameters = f_2().l<Map<String, String>>(value, mapType)
    return TrackingContext(trackingParameters)
  }

  /**
   * A null context is stored as "{}", which fromJsonString reads back as an empty context.
   */
  fun fromTrackingContext(context: TrackingContext?): String {
    if (context == null) {
      return "{}"
    }
    return f_2().t(context.trackingParameters)
  }
}
