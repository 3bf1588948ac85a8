package de.selbevia.permission.db

import androidx.room.TypeConverter
import de.selbevia.permission.AmbossPermissionErrorCode
import de.selbevia.permission.error.AmbossLockErrorCode
import java.util.Date

/**
 * Room type converters of the permission database. The generated DAOs call them statically: dates
 * are stored as epoch milliseconds, error codes as the ordinal of their enum constant. null stays
 * null both ways.
 */
object Converters {

    @TypeConverter
    @JvmStatic
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    @JvmStatic
    fun dateToTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    @JvmStatic
    fun ordinalToPermissionErrorCode(value: Long?): AmbossPermissionErrorCode? =
        value?.let { AmbossPermissionErrorCode.values()[it.toInt()] }

    @TypeConverter
    @JvmStatic
    fun errorPermissionCodeToOrdinal(errorCode: AmbossPermissionErrorCode?): Long? =
        errorCode?.ordinal?.toLong()

    @TypeConverter
    @JvmStatic
    fun ordinalToLockErrorCode(value: Long?): AmbossLockErrorCode? =
        value?.let { AmbossLockErrorCode.values()[it.toInt()] }

    @TypeConverter
    @JvmStatic
    fun errorLockCodeToOrdinal(errorCode: AmbossLockErrorCode?): Long? =
        errorCode?.ordinal?.toLong()
}
