/*
 * Reads each item of a response list as a nested object using PharmaDatabaseReader.
 */
package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseReader

internal object PharmaDatabaseItemReader : (ResponseReader.ListItemReader) -> PharmaDatabasesQuery.PharmaDatabase {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(PharmaDatabaseReader)
}
