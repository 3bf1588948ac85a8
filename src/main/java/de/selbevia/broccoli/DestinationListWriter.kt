/*
 * Writes a destination list item by item, handing each element's own marshaller to the list item
 * writer so that each one is emitted as a nested object.
 */
package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseWriter
import de.selbevia.broccoli.PhraseGroupQuery.Destination

/** Writes each destination of a list as a nested object item. */
internal object DestinationListWriter : (List<Destination>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(list: List<Destination>?, listItemWriter: ResponseWriter.ListItemWriter) {
        writeItems(list, listItemWriter)
    }

    private fun writeItems(list: List<Destination>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items.
        if (list != null) {
            for (destination in list) {
                listItemWriter.writeObject(destination.marshaller())
            }
        }
    }
}
