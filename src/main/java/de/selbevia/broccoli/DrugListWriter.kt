/*
 * Writes a list of drugs into a response list, one nested object per entry, each produced by that
 * drug's own marshaller.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Drug
import com.apollographql.apollo.api.internal.ResponseWriter

@Suppress("OVERRIDE_BY_INLINE")
internal object DrugListWriter : Function2<List<DrugGroupQuery.Drug>?, ResponseWriter.ListItemWriter, Unit> {
    fun writeDrugs(drugs: List<Drug>?, listItemWriter: ResponseWriter.ListItemWriter) {
        drugs?.forEach { it -> listItemWriter.writeObject(it.marshaller()) }
    }

  public override inline operator fun invoke(p1: List<DrugGroupQuery.Drug>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items; entries go out in list order.
    if (p1 != null) {
      for (e in p1) {
        listItemWriter.writeObject(e!!.marshaller())
      }
    }
  }
}
