/*
 * Reads each list item as a nested object, letting EmbryotoxMapper parse that object's fields into
 * an Embryotox.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Embryotox
import com.apollographql.apollo.api.internal.ResponseReader

internal object EmbryotoxReader : Function1<ResponseReader.ListItemReader, Embryotox> {
    override fun invoke(reader: ResponseReader.ListItemReader): Embryotox = reader.readObject(EmbryotoxMapper)
}
