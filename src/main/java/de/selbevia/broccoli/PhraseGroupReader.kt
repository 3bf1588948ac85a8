package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseReader
import de.selbevia.broccoli.PhraseGroupQuery.PhraseGroup

/** Reads the nested phrase group object of a response. */
internal object PhraseGroupReader : (ResponseReader) -> PhraseGroup {
    /**
     * Delegates to PhraseGroup's invoke, where field order and null checks live.
     */
    override fun invoke(reader: ResponseReader): PhraseGroup = PhraseGroup(reader)
}
