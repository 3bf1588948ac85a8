package de.selbevia.broccoli

import com.apollographql.apollo.api.internal.ResponseReader
import de.selbevia.broccoli.PhraseGroupQuery.Destination

/** Reads one item of the destinations list as a nested object. */
internal object DestinationListReader : (ResponseReader.ListItemReader) -> Destination {
    /**
     * Null checks on list items happen afterwards, in PhraseGroup's invoke.
     */
    override fun invoke(reader: ResponseReader.ListItemReader): Destination = reader.readObject(DestinationReader)
}
