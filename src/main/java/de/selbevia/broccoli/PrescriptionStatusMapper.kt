/*
 * Reads one list item as a string and turns it into a PharmaPrescriptionStatus through
 * safeValueOf, the reverse of PrescriptionStatusListWriter's rawValue.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.type.PharmaPrescriptionStatus
import com.apollographql.apollo.api.internal.ResponseReader

internal object PrescriptionStatusMapper : Function1<ResponseReader.ListItemReader, PharmaPrescriptionStatus> {
    override fun invoke(reader: ResponseReader.ListItemReader): PharmaPrescriptionStatus =
        PharmaPrescriptionStatus.safeValueOf(reader.readString())
}
