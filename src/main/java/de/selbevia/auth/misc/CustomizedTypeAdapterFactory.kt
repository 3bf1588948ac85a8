package de.selbevia.auth.misc

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * A Gson factory for exactly [customizedClass]: the object is read and written by Gson's own
 * adapter for it, and after reading, [afterRead] gets the object together with the JSON tree it
 * came from, so a subclass can fill fields that the plain mapping cannot.
 */
abstract class CustomizedTypeAdapterFactory<C>(private val customizedClass: Class<C>) : TypeAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        return if (type.rawType == customizedClass) {
            customizeAdapter(gson, type as TypeToken<C>) as TypeAdapter<T>
        } else {
            null
        }
    }

    private fun customizeAdapter(gson: Gson, type: TypeToken<C>): TypeAdapter<C> {
        val delegate = gson.getDelegateAdapter(this, type)
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<C>() {
            override fun write(out: JsonWriter, value: C?) {
                delegate.write(out, value)
            }

            override fun read(input: JsonReader): C? {
                val tree = elementAdapter.read(input)
                val result = delegate.fromJsonTree(tree)
                if (result != null) {
                    afterRead(result, tree)
                }
                return result
            }
        }
    }

    /**
     * Called for every object read, with the JSON it was read from.
     */
    protected open fun afterRead(source: C, deserialized: JsonElement) {
    }
}
