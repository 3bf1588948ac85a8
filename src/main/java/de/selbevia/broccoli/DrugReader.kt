package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Drug
import f.a.a.g.t.o

internal object DrugReader : Function1<o.b, Drug> {
    /**
     * Each list element is built by DrugMapper, not constructed here.
     */
    override fun invoke(reader: o.b): Drug = reader.c(DrugMapper)
}
