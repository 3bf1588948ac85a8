package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseReader
import de.selbevia.broccoli.PhraseGroupQuery.Destination

/** Reads the fields of a single destination object. */
internal object DestinationReader : (ResponseReader) -> Destination {
    /**
     * Required fields missing from the response throw inside Destination's invoke.
     */
    override fun invoke(reader: ResponseReader): Destination = Destination(reader)
}
