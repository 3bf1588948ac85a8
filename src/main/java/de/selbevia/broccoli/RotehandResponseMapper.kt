/*
 * Adapts Rotehand parsing to Apollo's ResponseFieldMapper interface; the parsed value is returned
 * as Any?, so callers must cast it.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Rotehand
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RotehandResponseMapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader): Any? = Rotehand.invoke(responseReader)
}
