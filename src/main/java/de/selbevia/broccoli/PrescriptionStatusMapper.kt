package de.selbevia.broccoli

import de.selbevia.broccoli.type.PharmaPrescriptionStatus
import f.a.a.g.t.o

/**
 * Converts the read value with safeValueOf, while the writer side emits rawValue.
 */
internal object PrescriptionStatusMapper : Function1<o.b, PharmaPrescriptionStatus> {
    override fun invoke(reader: o.b): PharmaPrescriptionStatus =
        PharmaPrescriptionStatus.safeValueOf(reader.a())
}
