package de.selbevia.broccoli

import f.a.a.g.t.o

/**
 * This is the object-level reader that DrugReader passes for each list entry.
 */
internal object DrugItemReader : Function1<o, DrugGroupQuery.Drug> {
  public override fun invoke(reader: o): DrugGroupQuery.Drug = reader.run {
    DrugGroupQuery.Drug.invoke(this)
  }
}
