package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Rotehand
import f.a.a.g.t.o

internal object RotehandReader : Function1<o.b, Rotehand> {
    /**
     * Each list element is built by RotehandMapper, not constructed here.
     */
    override fun invoke(reader: o.b): Rotehand = reader.c(RotehandMapper)
}
