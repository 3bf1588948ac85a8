package de.selbevia.broccoli

import f.a.a.g.t.p

internal object RotehandStringListWriter : Function2<List<String>?, p.b, Unit> {
    fun writeStrings(strings: List<String>?, listItemWriter: p.b) {
        // Same as StringListWriter: a null list writes nothing and order is kept.
        strings?.forEach { it -> listItemWriter.a(it) }
    }

    override fun invoke(strings: List<String>?, listItemWriter: p.b) =
        writeStrings(strings, listItemWriter)
}
