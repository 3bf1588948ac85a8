package de.selbevia.broccoli

import f.a.a.g.t.p

/**
 * Each string is written unchanged; a null list writes no items.
 */
@Suppress("OVERRIDE_BY_INLINE")
internal object DosageFormsListWriter : Function2<List<String>?, p.b, Unit> {
  public override inline operator fun invoke(p1: List<String>?, listItemWriter: p.b) {
    if (p1 != null) {
      for (e in p1) {
        listItemWriter.a(e!!)
      }
    }
  }
}
