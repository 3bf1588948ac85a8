package de.selbevia.broccoli

import f.a.a.g.t.o

/**
 * Wraps DrugGroup.invoke as a function value for reader.c in Data.
 */
internal object DrugGroupReader : Function1<o, DrugGroupQuery.DrugGroup> {
  public override fun invoke(reader: o): DrugGroupQuery.DrugGroup = reader.run {
    DrugGroupQuery.DrugGroup.invoke(this)
  }
}
