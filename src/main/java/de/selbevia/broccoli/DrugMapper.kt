/*
 * Wraps Drug's invoke as a function object for reading one drug from a reader.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Drug
import com.apollographql.apollo.api.internal.ResponseReader

internal object DrugMapper : Function1<ResponseReader, Drug> {
    override fun invoke(reader: ResponseReader): Drug = Drug.invoke(reader)
}
