package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.BasedOn
import f.a.a.g.t.o

/**
 * Wraps BasedOn.invoke as a Function1 value that can be passed where one is expected.
 */
internal object BasedOnMapper : Function1<o, BasedOn> {
    override fun invoke(reader: o): BasedOn = BasedOn.invoke(reader)
}
