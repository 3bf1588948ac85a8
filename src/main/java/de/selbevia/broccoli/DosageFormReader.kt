package de.selbevia.broccoli

import f.a.a.g.t.o

/**
 * Each dosageForms entry is returned as read, with no conversion.
 */
internal object DosageFormReader : Function1<o.b, String> {
  public override fun invoke(reader: o.b): String = reader.run {
    reader.a()
  }
}
