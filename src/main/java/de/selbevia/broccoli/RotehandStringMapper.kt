package de.selbevia.broccoli

import f.a.a.g.t.o

/**
 * Same body as StringMapper, so an edit here does not reach that one.
 */
internal object RotehandStringMapper : Function1<o.b, String> {
    override fun invoke(reader: o.b): String = reader.a()
}
