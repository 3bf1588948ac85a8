package de.selbevia.broccoli

import f.a.a.g.t.o

// Reads one entry of the sections list as a nested object
internal object SectionReader : Function1<o.b, DrugGroupQuery.Section> {
  /**
   * It takes o.b, not o, so reader.f can apply it per sections entry.
   */
  public override fun invoke(reader: o.b): DrugGroupQuery.Section = reader.run {
    reader.c(SectionItemReader)
  }
}
