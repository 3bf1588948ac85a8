/*
 * Adapts Section parsing to Apollo's ResponseFieldMapper interface by passing the reader to
 * Section's invoke and returning the result as Any?.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Section
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SectionResponseMapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader): Any? = Section.invoke(responseReader)
}
