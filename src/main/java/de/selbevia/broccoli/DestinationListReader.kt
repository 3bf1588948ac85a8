package de.selbevia.broccoli

import de.selbevia.broccoli.PhraseGroupQuery.Destination

/** Reads one item of the destinations list as a nested object. */
internal object DestinationListReader : (f.a.a.g.t.o.b) -> Destination {
    /**
     * Null checks on list items happen afterwards, in PhraseGroup's invoke.
     */
    override fun invoke(reader: f.a.a.g.t.o.b): Destination = reader.c(DestinationReader)
}
