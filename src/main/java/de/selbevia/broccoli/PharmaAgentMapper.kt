package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.PharmaAgent
import f.a.a.g.t.o

/**
 * Wraps PharmaAgent.invoke as a Function1 value that can be passed where one is expected.
 */
internal object PharmaAgentMapper : Function1<o, PharmaAgent> {
    override fun invoke(reader: o): PharmaAgent = PharmaAgent.invoke(reader)
}
