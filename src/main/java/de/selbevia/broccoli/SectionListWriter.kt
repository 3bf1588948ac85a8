package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Section
import f.a.a.g.t.p

internal object SectionListWriter : Function2<List<Section>?, p.b, Unit> {
    fun writeSections(sections: List<Section>?, listItemWriter: p.b) {
        // Each Section is written through its marshaller in list order. A null list writes
        // nothing.
        sections?.forEach { it -> listItemWriter.b(it.marshaller()) }
    }

    override fun invoke(sections: List<Section>?, listItemWriter: p.b) =
        writeSections(sections, listItemWriter)
}
