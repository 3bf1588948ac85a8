package de.selbevia.broccoli

/** Reads one item of a string list. */
internal object StringReader : (f.a.a.g.t.o.b) -> String {
    /**
     * Used for synonyms. PhraseGroup's invoke still applies !! to every item.
     */
    override fun invoke(reader: f.a.a.g.t.o.b): String = reader.a()
}
