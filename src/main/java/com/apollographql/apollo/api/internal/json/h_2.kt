@file:JvmName("h_2")

package com.apollographql.apollo.api.internal.json

import com.apollographql.apollo.api.EnumValue
import java.io.IOException

@Throws(IOException::class)
fun a(o: Any?, jsonWriter: JsonWriter) {
    // Nested maps and lists recurse; any type without its own branch is written as its toString()
    // string.
    when (o) {
        null -> {
            jsonWriter.nullValue()
        }
        is Map<*, *> -> {
            jsonWriter.beginObject()
            for (entry in o.entries) {
                val key = entry.key
                val value = entry.value
                // Keys go through toString(), so a null key is written as "null".
                jsonWriter.name(key.toString())
                a(value, jsonWriter)
            }
            jsonWriter.endObject()
        }
        is List<*> -> {
            jsonWriter.beginArray()
            for (item in o) {
                a(item, jsonWriter)
            }
            jsonWriter.endArray()
        }
        is Boolean -> {
            jsonWriter.value(o)
        }
        is Number -> {
            jsonWriter.value(o)
        }
        is EnumValue -> {
            // EnumValue values are written as their rawValue.
            jsonWriter.value(o.rawValue)
        }
        else -> {
            jsonWriter.value(o.toString())
        }
    }
}
