/*
 * Writes each PrescriptionStatus of a possibly null list as its rawValue string, the form that
 * PrescriptionStatusReader reads back; a null list writes nothing.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.type.PrescriptionStatus

import com.apollographql.apollo.api.internal.ResponseWriter

@Suppress("OVERRIDE_BY_INLINE")
internal object PrescriptionsListWriter : Function2<List<PrescriptionStatus>?, ResponseWriter.ListItemWriter, Unit> {
  public override inline operator fun invoke(p1: List<PrescriptionStatus>?, listItemWriter: ResponseWriter.ListItemWriter) {
    if (p1 != null) {
      for (e in p1) {
        listItemWriter.writeString(e!!.rawValue)
      }
    }
  }
}
