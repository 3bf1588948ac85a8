package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Data
import f.a.a.g.t.m_2
import f.a.a.g.t.o

/**
 * Builds AgentQuery.Data. AgentQueryResponseFieldMapper has the identical body.
 */
class DataResponseMapper : m_2 {
    override fun map(responseReader: o): Any? = Data.invoke(responseReader)
}
