package de.selbevia.permission.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.selbevia.auth.util.AmbossDateUtils
import java.lang.reflect.Type
import java.util.Date

class AmbossDateTypeAdapter: JsonDeserializer<Date> {
    /**
     * Returns null without parsing when the element fails the isJsonPrimitive check. Otherwise the text goes
     * to AmbossDateUtils.
     */
    override fun deserialize(element: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        if (!element.isJsonPrimitive) {
            return null
        }
        return AmbossDateUtils.parseAmbossDateString(element.asString)
    }
}
