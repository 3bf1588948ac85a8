package de.selbevia.auth.util

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A helper class that would convert some incoming date formats to java.util.Date and vice versa.
 */
object AmbossDateUtils {

    /**
     * Parses RFC 1123 style strings; the day and month names must be English.
     */
    private const val RFC1123_DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss zzz"

    /**
     * Formats date to local string taking into account the locale's time zone.
     * The case `includeTime == false` converts only date (day-month-year).
     * The case `includeTime == true` converts date & time as well.
     */
    @JvmStatic
    fun convertToString(date: Date, includeTime: Boolean): String {
        // SHORT styles follow the device's default locale and time zone.
        var dateFormat: DateFormat = if (includeTime) {
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
        } else {
            DateFormat.getDateInstance(DateFormat.SHORT)
        }
        return dateFormat.format(date)
    }

    /**
     * Creates a GMT date from the given fields. The month is passed 1-based, while Calendar counts months from 0.
     */
    @JvmStatic
    fun createDate(day: Int, month: Int, year: Int, hour: Int, minute: Int, second: Int): Date {
        // Calendar starts at the current instant and MILLISECOND is never set, so it keeps the
        // current milliseconds.
        val c: Calendar = Calendar.getInstance(Locale.ENGLISH)
        c.timeZone = TimeZone.getTimeZone("GMT")
        // Non-lenient, so an out-of-range field such as day 32 makes c.time throw
        // IllegalArgumentException instead of rolling over.
        c.isLenient = false

        c.set(Calendar.DAY_OF_MONTH, day)
        // Month 1 (January) becomes Calendar value 0.
        c.set(Calendar.MONTH, month - 1) // see the comment above.
        c.set(Calendar.YEAR, year)
        c.set(Calendar.HOUR_OF_DAY, hour)
        c.set(Calendar.MINUTE, minute)
        c.set(Calendar.SECOND, second)

        return c.time
    }

    @JvmStatic
    fun parseAmbossDateString(dateString: String): Date? {
        var parsedDate: Date? = null

        // A new SimpleDateFormat per call, as instances are not thread-safe.
        val sdf = SimpleDateFormat(
            RFC1123_DATE_PATTERN,
            Locale.ENGLISH
        )
        // Used as the default zone for parsing.
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        try {
            parsedDate = sdf.parse(dateString)
        } catch (e: ParseException) {
            // an unparsable string yields null
        }

        return parsedDate
    }
}
