/*
 * Reads one list element as a string and turns it into a PrescriptionStatus through safeValueOf,
 * for the prescriptions list of a drug.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.type.PrescriptionStatus

import com.apollographql.apollo.api.internal.ResponseReader

internal object PrescriptionStatusReader : Function1<ResponseReader.ListItemReader, PrescriptionStatus> {
  public override fun invoke(reader: ResponseReader.ListItemReader): PrescriptionStatus = reader.run {
    PrescriptionStatus.safeValueOf(reader.readString())
  }
}
