package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.BasedOn
import f.a.a.g.t.m_2
import f.a.a.g.t.o

/**
 * Builds AgentQuery.BasedOn from the reader. The override widens the return type to Any?.
 */
class BasedOnResponseMapper : m_2 {
    override fun map(responseReader: o): Any? = BasedOn.invoke(responseReader)
}
