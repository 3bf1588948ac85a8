/*
 * Writes a list of sections into a response list, one nested object per entry, each produced by
 * that section's own marshaller.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Section
import com.apollographql.apollo.api.internal.ResponseWriter

@Suppress("OVERRIDE_BY_INLINE")
internal object SectionListWriter : Function2<List<DrugGroupQuery.Section>?, ResponseWriter.ListItemWriter, Unit> {
    fun writeSections(sections: List<Section>?, listItemWriter: ResponseWriter.ListItemWriter) {
        sections?.forEach { it -> listItemWriter.writeObject(it.marshaller()) }
    }

  public override inline operator fun invoke(p1: List<DrugGroupQuery.Section>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items; entries go out in list order, duplicates included.
    if (p1 != null) {
      for (e in p1) {
        listItemWriter.writeObject(e!!.marshaller())
      }
    }
  }
}
