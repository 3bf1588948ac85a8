/*
 * Wraps DrugGroupQuery.DrugGroup.invoke as a function object, so Data can hand it to readObject.
 */
package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseReader

internal object DrugGroupReader : Function1<ResponseReader, DrugGroupQuery.DrugGroup> {
  public override fun invoke(reader: ResponseReader): DrugGroupQuery.DrugGroup = reader.run {
    DrugGroupQuery.DrugGroup.invoke(this)
  }
}
