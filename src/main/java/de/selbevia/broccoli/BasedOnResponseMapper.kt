/*
 * Adapts BasedOn parsing to Apollo's ResponseFieldMapper interface; the result is typed Any?, so
 * callers must cast it.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.BasedOn
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class BasedOnResponseMapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader): Any? = BasedOn.invoke(responseReader)
}
