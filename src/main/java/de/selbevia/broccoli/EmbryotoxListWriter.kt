package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Embryotox
import f.a.a.g.t.p

internal object EmbryotoxListWriter : Function2<List<Embryotox>?, p.b, Unit> {
    fun writeEmbryotoxes(embryotoxes: List<Embryotox>?, listItemWriter: p.b) {
        // Items go out in list order through each marshaller. A null list writes nothing and
        // duplicates stay.
        embryotoxes?.forEach { it -> listItemWriter.b(it.marshaller()) }
    }

    override fun invoke(embryotoxes: List<Embryotox>?, listItemWriter: p.b) =
        writeEmbryotoxes(embryotoxes, listItemWriter)
}
