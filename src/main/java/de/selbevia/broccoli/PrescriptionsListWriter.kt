package de.selbevia.broccoli

import de.selbevia.broccoli.type.PrescriptionStatus

import f.a.a.g.t.p

/**
 * Writes rawValue strings for PrescriptionStatusReader to read back; a null list writes nothing.
 */
@Suppress("OVERRIDE_BY_INLINE")
internal object PrescriptionsListWriter : Function2<List<PrescriptionStatus>?, p.b, Unit> {
  public override inline operator fun invoke(p1: List<PrescriptionStatus>?, listItemWriter: p.b) {
    if (p1 != null) {
      for (e in p1) {
        listItemWriter.a(e!!.rawValue)
      }
    }
  }
}
