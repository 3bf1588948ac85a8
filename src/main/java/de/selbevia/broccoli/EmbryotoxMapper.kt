/*
 * Wraps Embryotox's invoke as a function object that EmbryotoxReader hands to readObject for each
 * nested item.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Embryotox
import com.apollographql.apollo.api.internal.ResponseReader

internal object EmbryotoxMapper : Function1<ResponseReader, Embryotox> {
    override fun invoke(reader: ResponseReader): Embryotox = Embryotox.invoke(reader)
}
