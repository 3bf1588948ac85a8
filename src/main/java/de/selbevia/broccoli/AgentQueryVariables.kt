/*
 * Exposes an AgentQuery's id as its operation variables in two forms: a marshaller that writes it
 * as an ID custom scalar, and a map.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.type.CustomType
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class AgentQueryVariables internal constructor(private val query: AgentQuery) : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer: InputFieldWriter ->
        writer.writeCustom("id", CustomType.ID, query.id)
    }

    /**
     * The map uses the same key, id, as the marshaller, so both forms agree.
     */
    override fun valueMap(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
        put("id", query.id)
    }
}
