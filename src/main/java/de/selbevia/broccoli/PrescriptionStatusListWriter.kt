/*
 * Writes prescription statuses as a list of strings, each the enum's rawValue, matching the string
 * form that PrescriptionStatusMapper reads back with safeValueOf.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.type.PharmaPrescriptionStatus
import com.apollographql.apollo.api.internal.ResponseWriter

internal object PrescriptionStatusListWriter : Function2<List<PharmaPrescriptionStatus>?, ResponseWriter.ListItemWriter, Unit> {
    /**
     * A null list writes no items; order and duplicates are kept.
     */
    fun writePrescriptionStatuses(prescriptionstatuses: List<PharmaPrescriptionStatus>?, listItemWriter: ResponseWriter.ListItemWriter) {
        prescriptionstatuses?.forEach { it -> listItemWriter.writeString(it.rawValue) }
    }

    override fun invoke(prescriptionstatuses: List<PharmaPrescriptionStatus>?, listItemWriter: ResponseWriter.ListItemWriter) =
        writePrescriptionStatuses(prescriptionstatuses, listItemWriter)
}
