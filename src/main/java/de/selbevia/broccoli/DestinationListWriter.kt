package de.selbevia.broccoli

import de.selbevia.broccoli.PhraseGroupQuery.Destination

/** Writes each destination of a list as a nested object item. */
internal object DestinationListWriter : (List<Destination>?, f.a.a.g.t.p.b) -> Unit {
    override fun invoke(list: List<Destination>?, listItemWriter: f.a.a.g.t.p.b) {
        writeItems(list, listItemWriter)
    }

    /**
     * A null list writes nothing and does not throw.
     */
    private fun writeItems(list: List<Destination>?, listItemWriter: f.a.a.g.t.p.b) {
        if (list != null) {
            for (destination in list) {
                // Each item uses Destination's own marshaller, so its fields follow Destination's
                // RESPONSE_FIELDS order.
                listItemWriter.b(destination.marshaller())
            }
        }
    }
}
