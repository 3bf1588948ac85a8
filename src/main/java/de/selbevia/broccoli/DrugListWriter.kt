package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Drug
import f.a.a.g.t.p

internal object DrugListWriter : Function2<List<Drug>?, p.b, Unit> {
    fun writeDrugs(drugs: List<Drug>?, listItemWriter: p.b) {
        // Each Drug is written through its own marshaller. A null list adds nothing.
        drugs?.forEach { it -> listItemWriter.b(it.marshaller()) }
    }

    override fun invoke(drugs: List<Drug>?, listItemWriter: p.b) =
        writeDrugs(drugs, listItemWriter)
}
