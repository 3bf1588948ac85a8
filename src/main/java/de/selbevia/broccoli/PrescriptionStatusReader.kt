package de.selbevia.broccoli

import de.selbevia.broccoli.type.PrescriptionStatus

import f.a.a.g.t.o

/**
 * Each raw prescriptions string is mapped through PrescriptionStatus.safeValueOf.
 */
internal object PrescriptionStatusReader : Function1<o.b, PrescriptionStatus> {
  public override fun invoke(reader: o.b): PrescriptionStatus = reader.run {
    PrescriptionStatus.safeValueOf(reader.a())
  }
}
