package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Embryotox
import f.a.a.g.t.m_2
import f.a.a.g.t.o

/**
 * Builds AgentQuery.Embryotox. It holds no state, so instances are interchangeable.
 */
class EmbryotoxResponseMapper : m_2 {
    override fun map(responseReader: o): Any? = Embryotox.invoke(responseReader)
}
