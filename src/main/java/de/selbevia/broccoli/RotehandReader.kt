/*
 * Reads each list item as a nested object, letting RotehandMapper parse that object's fields into
 * a Rotehand.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Rotehand
import com.apollographql.apollo.api.internal.ResponseReader

internal object RotehandReader : Function1<ResponseReader.ListItemReader, Rotehand> {
    override fun invoke(reader: ResponseReader.ListItemReader): Rotehand = reader.readObject(RotehandMapper)
}
