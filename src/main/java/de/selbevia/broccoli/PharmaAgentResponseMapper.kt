package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.PharmaAgent
import f.a.a.g.t.m_2
import f.a.a.g.t.o

/**
 * Builds AgentQuery.PharmaAgent. It holds no state, so instances are interchangeable.
 */
class PharmaAgentResponseMapper : m_2 {
    override fun map(responseReader: o): Any? = PharmaAgent.invoke(responseReader)
}
