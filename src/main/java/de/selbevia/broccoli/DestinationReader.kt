package de.selbevia.broccoli

import de.selbevia.broccoli.PhraseGroupQuery.Destination

/** Reads the fields of a single destination object. */
internal object DestinationReader : (f.a.a.g.t.o) -> Destination {
    /**
     * Required fields missing from the response throw inside Destination's invoke.
     */
    override fun invoke(reader: f.a.a.g.t.o): Destination = Destination(reader)
}
