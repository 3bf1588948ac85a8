/*
 * Wraps BasedOn's invoke as a function object, for APIs that take a reader-to-BasedOn function.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.AgentQuery.BasedOn
import com.apollographql.apollo.api.internal.ResponseReader

internal object BasedOnMapper : Function1<ResponseReader, BasedOn> {
    override fun invoke(reader: ResponseReader): BasedOn = BasedOn.invoke(reader)
}
