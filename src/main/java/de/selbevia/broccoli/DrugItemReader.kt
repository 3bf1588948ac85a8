/*
 * Wraps DrugGroupQuery.Drug.invoke as a function object that builds one Drug from an object
 * reader.
 */
package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseReader

internal object DrugItemReader : Function1<ResponseReader, DrugGroupQuery.Drug> {
  public override fun invoke(reader: ResponseReader): DrugGroupQuery.Drug = reader.run {
    DrugGroupQuery.Drug.invoke(this)
  }
}
