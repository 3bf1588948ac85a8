/*
 * Wraps PharmaAgent's invoke as a function object, for APIs that take a reader-to-PharmaAgent
 * function.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.PharmaAgent
import com.apollographql.apollo.api.internal.ResponseReader

internal object PharmaAgentMapper : Function1<ResponseReader, PharmaAgent> {
    override fun invoke(reader: ResponseReader): PharmaAgent = PharmaAgent.invoke(reader)
}
