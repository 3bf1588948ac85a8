package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Data
import f.a.a.g.t.m_2
import f.a.a.g.t.o

/**
 * Gives the same result as DataResponseMapper, since both delegate to Data.invoke.
 */
class AgentQueryResponseFieldMapper : m_2 {
    override fun map(responseReader: o): Any? = Data.invoke(responseReader)
}
