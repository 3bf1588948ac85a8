/*
 * Adapts PharmaAgent parsing to Apollo's ResponseFieldMapper interface by passing the reader to
 * PharmaAgent's invoke and returning the result as Any?.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.PharmaAgent
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PharmaAgentResponseMapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader): Any? = PharmaAgent.invoke(responseReader)
}
