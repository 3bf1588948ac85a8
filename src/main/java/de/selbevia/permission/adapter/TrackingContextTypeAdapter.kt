/*
 * Builds a TrackingContext from JSON by having Gson's context deserialize the element as a map of
 * tracking parameters, then wrapping that map.
 */
package de.selbevia.permission.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class TrackingContextTypeAdapter : JsonDeserializer<TrackingContext> {

  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TrackingContext {
    val trackingParameters = context.deserialize<Map<String, String>>(json, MutableMap::class.java)
    return TrackingContext(trackingParameters)
  }
}
