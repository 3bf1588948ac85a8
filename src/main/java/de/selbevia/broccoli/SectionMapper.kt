package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Section
import f.a.a.g.t.o

internal object SectionMapper : Function1<o, Section> {
    /**
     * Wraps Section.invoke as a Function1 value so SectionReader can pass it on.
     */
    override fun invoke(reader: o): Section = Section.invoke(reader)
}
