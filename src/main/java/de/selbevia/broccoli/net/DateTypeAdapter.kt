/*
 * Converts java.util.Date to and from GraphQL scalar values as ISO 8601 UTC strings, using Utils
 * in both directions.
 */
package de.selbevia.broccoli.net

import de.selbevia.broccoli.utils.Utils
import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import java.util.Date

class DateTypeAdapter : CustomTypeAdapter<Date> {
    /**
     * Wraps the formatted string as a raw scalar value for sending.
     */
    override fun encode(value: Date): CustomTypeValue<*> {
        return CustomTypeValue.fromRawValue(Utils.toISO8601UTC(value))
    }

    override fun decode(value: CustomTypeValue<*>): Date {
        // Parses the string form of value, the reverse of encode.
        return Utils.fromISO8601UTC("${value.value}")
    }
}
