package de.selbevia.broccoli

import de.selbevia.broccoli.PhraseGroupQuery.PhraseGroup

/** Reads the nested phrase group object of a response. */
internal object PhraseGroupReader : (f.a.a.g.t.o) -> PhraseGroup {
    /**
     * Delegates to PhraseGroup's invoke, where field order and null checks live.
     */
    override fun invoke(reader: f.a.a.g.t.o): PhraseGroup = PhraseGroup(reader)
}
