/*
 * Builds one PharmaDatabase from a response reader by delegating to PharmaDatabase.invoke.
 */
package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseReader

internal object PharmaDatabaseReader : (ResponseReader) -> PharmaDatabasesQuery.PharmaDatabase {
    override fun invoke(reader: ResponseReader) = PharmaDatabasesQuery.PharmaDatabase.invoke(reader)
}
