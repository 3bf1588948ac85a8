package de.selbevia.broccoli

import de.selbevia.broccoli.type.CustomType
import f.a.a.g.l_2
import f.a.a.g.t.f_2
import f.a.a.g.t.g_2

class AgentQueryVariables internal constructor(private val query: AgentQuery) : l_2.b() {
    /**
     * The key "id" must match the one in valueMap, and the value is typed as CustomType.ID.
     */
    override fun marshaller(): f_2 = f_2.invoke { writer: g_2 ->
        writer.d("id", CustomType.ID, query.id)
    }

    /**
     * LinkedHashMap keeps the keys in insertion order.
     */
    override fun valueMap(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
        put("id", query.id)
    }
}
