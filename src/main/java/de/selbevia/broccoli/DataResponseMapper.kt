/*
 * Adapts Data parsing to ResponseFieldMapper and does the same work as
 * AgentQueryResponseFieldMapper, handing the reader to Data's invoke.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Data
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataResponseMapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader): Any? = Data.invoke(responseReader)
}
