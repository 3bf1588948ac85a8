/*
 * Adapts AgentQuery.Data parsing to Apollo's ResponseFieldMapper interface by handing the reader
 * straight to Data's invoke, returning it untyped.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Data
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AgentQueryResponseFieldMapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader): Any? = Data.invoke(responseReader)
}
