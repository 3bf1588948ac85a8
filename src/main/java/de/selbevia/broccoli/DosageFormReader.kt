/*
 * Reads one list element as a plain string, for the dosage forms list of a drug.
 */
package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseReader

internal object DosageFormReader : Function1<ResponseReader.ListItemReader, String> {
  public override fun invoke(reader: ResponseReader.ListItemReader): String = reader.run {
    reader.readString()
  }
}
