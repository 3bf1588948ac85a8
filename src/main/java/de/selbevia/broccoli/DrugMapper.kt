package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Drug
import f.a.a.g.t.o

internal object DrugMapper : Function1<o, Drug> {
    /**
     * Wraps Drug.invoke as a Function1 value so DrugReader can pass it on.
     */
    override fun invoke(reader: o): Drug = Drug.invoke(reader)
}
