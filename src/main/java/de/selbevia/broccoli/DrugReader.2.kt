package de.selbevia.broccoli

import f.a.a.g.t.o

// Reads one entry of the drugs list as a nested object
internal object DrugReader : Function1<o.b, DrugGroupQuery.Drug> {
  /**
   * It takes o.b, not o, so reader.f can apply it per drugs entry.
   */
  public override fun invoke(reader: o.b): DrugGroupQuery.Drug = reader.run {
    reader.c(DrugItemReader)
  }
}
