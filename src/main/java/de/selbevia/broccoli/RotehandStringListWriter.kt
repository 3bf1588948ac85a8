/*
 * Writes each string of a list as a list item, in order; a null list writes nothing, and invoke
 * forwards to writeStrings.
 */
package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseWriter

internal object RotehandStringListWriter : Function2<List<String>?, ResponseWriter.ListItemWriter, Unit> {
    fun writeStrings(strings: List<String>?, listItemWriter: ResponseWriter.ListItemWriter) {
        strings?.forEach { it -> listItemWriter.writeString(it) }
    }

    override fun invoke(strings: List<String>?, listItemWriter: ResponseWriter.ListItemWriter) =
        writeStrings(strings, listItemWriter)
}
