package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Rotehand
import f.a.a.g.t.o

internal object RotehandMapper : Function1<o, Rotehand> {
    /**
     * Wraps Rotehand.invoke as a Function1 value so RotehandReader can pass it on.
     */
    override fun invoke(reader: o): Rotehand = Rotehand.invoke(reader)
}
