package de.selbevia.broccoli

import f.a.a.g.t.o

/**
 * This is the object-level reader that SectionReader passes for each sections entry.
 */
internal object SectionItemReader : Function1<o, DrugGroupQuery.Section> {
  public override fun invoke(reader: o): DrugGroupQuery.Section = reader.run {
    DrugGroupQuery.Section.invoke(this)
  }
}
