/*
 * Writes a list of Embryotox entries as nested list objects through each entry's marshaller;
 * invoke forwards to writeEmbryotoxes, so both paths behave the same.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Embryotox
import com.apollographql.apollo.api.internal.ResponseWriter

internal object EmbryotoxListWriter : Function2<List<Embryotox>?, ResponseWriter.ListItemWriter, Unit> {
    /**
     * A null or empty list writes no items.
     */
    fun writeEmbryotoxes(embryotoxes: List<Embryotox>?, listItemWriter: ResponseWriter.ListItemWriter) {
        embryotoxes?.forEach { it -> listItemWriter.writeObject(it.marshaller()) }
    }

    override fun invoke(embryotoxes: List<Embryotox>?, listItemWriter: ResponseWriter.ListItemWriter) =
        writeEmbryotoxes(embryotoxes, listItemWriter)
}
