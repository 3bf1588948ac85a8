package de.selbevia.permission.adapter

import com.google.gson.j_2
import com.google.gson.k_2
import com.google.gson.l_2
import java.lang.reflect.Type

/**
 * Builds a TrackingContext from a JSON element that holds its parameters as a flat map.
 */
class TrackingContextTypeAdapter : k_2<TrackingContext> {

  override fun deserialize(json: l_2, typeOfT: Type, context: j_2): TrackingContext {
    val trackingParameters = context.a<Map<String, String>>(json, MutableMap::class.java)
    return TrackingContext(trackingParameters)
  }
}
