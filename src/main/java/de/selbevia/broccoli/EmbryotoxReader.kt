package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Embryotox
import f.a.a.g.t.o

internal object EmbryotoxReader : Function1<o.b, Embryotox> {
    /**
     * Each list element is built by EmbryotoxMapper, not constructed here.
     */
    override fun invoke(reader: o.b): Embryotox = reader.c(EmbryotoxMapper)
}
