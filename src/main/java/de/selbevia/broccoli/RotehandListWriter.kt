package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.Rotehand
import f.a.a.g.t.p

internal object RotehandListWriter : Function2<List<Rotehand>?, p.b, Unit> {
    fun writeRotehands(rotehands: List<Rotehand>?, listItemWriter: p.b) {
        // Each Rotehand is written through its marshaller in list order. A null list writes
        // nothing.
        rotehands?.forEach { it -> listItemWriter.b(it.marshaller()) }
    }

    override fun invoke(rotehands: List<Rotehand>?, listItemWriter: p.b) =
        writeRotehands(rotehands, listItemWriter)
}
