/*
 * Adapts Embryotox parsing to Apollo's ResponseFieldMapper interface; the parsed value is returned
 * as Any?, so callers must cast it.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Embryotox
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class EmbryotoxResponseMapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader): Any? = Embryotox.invoke(responseReader)
}
