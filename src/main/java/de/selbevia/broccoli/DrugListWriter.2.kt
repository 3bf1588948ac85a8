package de.selbevia.broccoli

import f.a.a.g.t.p

/**
 * Each drug is written through its own marshaller; a null list writes nothing.
 */
@Suppress("OVERRIDE_BY_INLINE")
internal object DrugListWriter : Function2<List<DrugGroupQuery.Drug>?, p.b, Unit> {
  public override inline operator fun invoke(p1: List<DrugGroupQuery.Drug>?, listItemWriter: p.b) {
    if (p1 != null) {
      for (e in p1) {
        listItemWriter.b(e!!.marshaller())
      }
    }
  }
}
