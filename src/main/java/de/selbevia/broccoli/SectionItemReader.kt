/*
 * Wraps DrugGroupQuery.Section.invoke as a function object that builds one Section from an object
 * reader.
 */
package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseReader

internal object SectionItemReader : Function1<ResponseReader, DrugGroupQuery.Section> {
  public override fun invoke(reader: ResponseReader): DrugGroupQuery.Section = reader.run {
    DrugGroupQuery.Section.invoke(this)
  }
}
