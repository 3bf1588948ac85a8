package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Section
import f.a.a.g.t.m_2
import f.a.a.g.t.o

/**
 * Builds AgentQuery.Section. It holds no state, so instances are interchangeable.
 */
class SectionResponseMapper : m_2 {
    override fun map(responseReader: o): Any? = Section.invoke(responseReader)
}
