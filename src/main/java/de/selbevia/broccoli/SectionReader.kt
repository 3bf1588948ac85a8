package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Section
import f.a.a.g.t.o

internal object SectionReader : Function1<o.b, Section> {
    /**
     * Each list element is built by SectionMapper, not constructed here.
     */
    override fun invoke(reader: o.b): Section = reader.c(SectionMapper)
}
