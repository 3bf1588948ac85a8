/*
 * Writes a list of Rotehand entries as nested list objects through each entry's marshaller; invoke
 * forwards to writeRotehands.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Rotehand
import com.apollographql.apollo.api.internal.ResponseWriter

internal object RotehandListWriter : Function2<List<Rotehand>?, ResponseWriter.ListItemWriter, Unit> {
    /**
     * A null or empty list writes no items.
     */
    fun writeRotehands(rotehands: List<Rotehand>?, listItemWriter: ResponseWriter.ListItemWriter) {
        rotehands?.forEach { it -> listItemWriter.writeObject(it.marshaller()) }
    }

    override fun invoke(rotehands: List<Rotehand>?, listItemWriter: ResponseWriter.ListItemWriter) =
        writeRotehands(rotehands, listItemWriter)
}
