package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Drug
import com.apollographql.apollo.api.internal.ResponseReader

// Reads one entry of the drugs list as a nested object
internal object DrugReader : Function1<ResponseReader.ListItemReader, DrugGroupQuery.Drug> {
    /**
     * Each list element is built by DrugMapper, not constructed here.
     */
    fun readDrug(reader: ResponseReader.ListItemReader): Drug = reader.readObject(DrugMapper)

  /**
   * It takes ListItemReader, not ResponseReader, so readList can apply it per drugs entry.
   */
  public override fun invoke(reader: ResponseReader.ListItemReader): DrugGroupQuery.Drug = reader.run {
    reader.readObject(DrugItemReader)
  }
}
