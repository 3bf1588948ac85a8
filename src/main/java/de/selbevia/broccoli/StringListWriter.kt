package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseWriter

/** Writes each string of a list as a list item. */
internal object StringListWriter : Function2<List<String>?, ResponseWriter.ListItemWriter, Unit> {
    fun writeStrings(strings: List<String>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items. Entries go out in list order, duplicates included.
        // Both a null list and an empty list write no items, and neither throws.
        strings?.forEach { it -> listItemWriter.writeString(it) }
    }

    override fun invoke(strings: List<String>?, listItemWriter: ResponseWriter.ListItemWriter) =
        writeStrings(strings, listItemWriter)
}
