package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Drug
import f.a.a.g.t.m_2
import f.a.a.g.t.o

/**
 * Builds AgentQuery.Drug. It holds no state, so any instance can stand in for another.
 */
class DrugResponseMapper : m_2 {
    override fun map(responseReader: o): Any? = Drug.invoke(responseReader)
}
