package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Section
import com.apollographql.apollo.api.internal.ResponseReader

// Reads one entry of the sections list as a nested object
internal object SectionReader : Function1<ResponseReader.ListItemReader, DrugGroupQuery.Section> {
    /**
     * Each list element is built by SectionMapper, not constructed here.
     */
    fun readSection(reader: ResponseReader.ListItemReader): Section = reader.readObject(SectionMapper)

  /**
   * It takes ListItemReader, not ResponseReader, so readList can apply it per sections entry.
   */
  public override fun invoke(reader: ResponseReader.ListItemReader): DrugGroupQuery.Section = reader.run {
    reader.readObject(SectionItemReader)
  }
}
