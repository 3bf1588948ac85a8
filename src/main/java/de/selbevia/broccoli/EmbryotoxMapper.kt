package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Embryotox
import f.a.a.g.t.o

internal object EmbryotoxMapper : Function1<o, Embryotox> {
    /**
     * Wraps Embryotox.invoke as a Function1 value so EmbryotoxReader can pass it on.
     */
    override fun invoke(reader: o): Embryotox = Embryotox.invoke(reader)
}
