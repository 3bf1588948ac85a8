/*
 * Writes each string of a possibly null list through the list item writer, in list order; a null
 * list writes nothing.
 */
package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseWriter

@Suppress("OVERRIDE_BY_INLINE")
internal object DosageFormsListWriter : Function2<List<String>?, ResponseWriter.ListItemWriter, Unit> {
  public override inline operator fun invoke(p1: List<String>?, listItemWriter: ResponseWriter.ListItemWriter) {
    if (p1 != null) {
      for (e in p1) {
        listItemWriter.writeString(e!!)
      }
    }
  }
}
