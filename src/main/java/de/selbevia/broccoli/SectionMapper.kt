/*
 * Wraps Section's invoke as a function object for reading one section from a reader.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Section
import com.apollographql.apollo.api.internal.ResponseReader

internal object SectionMapper : Function1<ResponseReader, Section> {
    override fun invoke(reader: ResponseReader): Section = Section.invoke(reader)
}
