/*
 * Reads one list item as a plain string, for use with readList.
 */
package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseReader

internal object StringMapper : Function1<ResponseReader.ListItemReader, String> {
    override fun invoke(reader: ResponseReader.ListItemReader): String = reader.readString()
}
