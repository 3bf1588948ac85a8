package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseReader

/** Reads one item of a string list. */
internal object StringReader : (ResponseReader.ListItemReader) -> String {
    /**
     * Used for synonyms. PhraseGroup's invoke still applies !! to every item.
     */
    override fun invoke(reader: ResponseReader.ListItemReader): String = reader.readString()
}
