package de.selbevia.permission.adapter

import com.google.gson.j_2
import com.google.gson.k_2
import com.google.gson.l_2
import de.selbevia.auth.util.AmbossDateUtils
import java.lang.reflect.Type
import java.util.Date

class AmbossDateTypeAdapter: k_2<Date> {
    /**
     * Returns null without parsing when the element fails the B() check. Otherwise the text goes
     * to AmbossDateUtils.
     */
    override fun deserialize(element: l_2, typeOfT: Type, context: j_2): Date? {
        if (!element.B()) {
            return null
        }
        return AmbossDateUtils.parseAmbossDateString(element.n())
    }
}
