/*
 * Wraps Rotehand's invoke as a function object that RotehandReader hands to readObject.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Rotehand
import com.apollographql.apollo.api.internal.ResponseReader

internal object RotehandMapper : Function1<ResponseReader, Rotehand> {
    override fun invoke(reader: ResponseReader): Rotehand = Rotehand.invoke(reader)
}
