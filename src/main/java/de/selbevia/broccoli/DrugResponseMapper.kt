/*
 * Adapts Drug parsing to Apollo's ResponseFieldMapper interface by passing the reader to Drug's
 * invoke and returning the result as Any?.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Drug
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DrugResponseMapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader): Any? = Drug.invoke(responseReader)
}
