package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Rotehand
import f.a.a.g.t.m_2
import f.a.a.g.t.o

/**
 * Builds AgentQuery.Rotehand. It holds no state, so instances are interchangeable.
 */
class RotehandResponseMapper : m_2 {
    override fun map(responseReader: o): Any? = Rotehand.invoke(responseReader)
}
