package de.selbevia.broccoli.net

import de.selbevia.broccoli.utils.Utils
import f.a.a.g.c
import f.a.a.g.d_2
import java.util.Date

class DateTypeAdapter : c<Date> {
    override fun encode(value: Date): d_2<*> {
        return d_2.b.a(Utils.toISO8601UTC(value))
    }

    override fun decode(value: d_2<*>): Date {
        // Parses the string form of a_4, the reverse of encode.
        return Utils.fromISO8601UTC("${value.a_4}")
    }
}
