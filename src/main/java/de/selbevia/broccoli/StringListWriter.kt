package de.selbevia.broccoli

import f.a.a.g.t.p

internal object StringListWriter : Function2<List<String>?, p.b, Unit> {
    fun writeStrings(strings: List<String>?, listItemWriter: p.b) {
        // A null list writes no items. Entries go out in list order, duplicates included.
        strings?.forEach { it -> listItemWriter.a(it) }
    }

    override fun invoke(strings: List<String>?, listItemWriter: p.b) =
        writeStrings(strings, listItemWriter)
}
