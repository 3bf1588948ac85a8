/*
 * Writes each PharmaDatabase in a list as an object using that entry's own marshaller. A null list
 * writes nothing.
 */
package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseWriter

internal object PharmaDatabaseListWriter : (List<PharmaDatabasesQuery.PharmaDatabase>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(list: List<PharmaDatabasesQuery.PharmaDatabase>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
