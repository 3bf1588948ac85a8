package de.selbevia.broccoli

import de.selbevia.broccoli.type.PharmaPrescriptionStatus
import f.a.a.g.t.p

internal object PrescriptionStatusListWriter : Function2<List<PharmaPrescriptionStatus>?, p.b, Unit> {
    fun writePrescriptionStatuses(prescriptionstatuses: List<PharmaPrescriptionStatus>?, listItemWriter: p.b) {
        // Writes each rawValue in list order, keeping duplicates. A null list writes nothing and
        // does not fail.
        prescriptionstatuses?.forEach { it -> listItemWriter.a(it.rawValue) }
    }

    override fun invoke(prescriptionstatuses: List<PharmaPrescriptionStatus>?, listItemWriter: p.b) =
        writePrescriptionStatuses(prescriptionstatuses, listItemWriter)
}
