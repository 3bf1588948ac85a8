/*
 * A permission per target, stored in permissions and parsed from JSON by Gson. expiry_date,
 * max_count and context map to expirationDate, maxCount and trackingContext. The target, count and
 * errorCode keys match their property names. Every field except target and trackingContext may be
 * null.
 */
package de.selbevia.permission.db.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import de.selbevia.permission.AmbossPermissionErrorCode
import de.selbevia.permission.adapter.TrackingContext
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * One row per target, which is the primary key. trackingContext is stored through Converters, and
 * errorCode through Converters as well.
 */
@Entity(tableName = "permissions")
@Parcelize
data class PermissionTarget(
    @PrimaryKey
    @ColumnInfo(name = "target")
    val target: String,
    @SerializedName("expiry_date")
    @ColumnInfo(name = "expirationDate")
    val expirationDate: Date?,
    @ColumnInfo(name = "count")
    val count: Int?,
    @SerializedName("max_count")
    @ColumnInfo(name = "maxCount")
    val maxCount: Int?,
    @SerializedName("context")
    @ColumnInfo(name = "trackingContext")
    var trackingContext: TrackingContext,
    @ColumnInfo(name = "errorCode")
    var errorCode: AmbossPermissionErrorCode?
) : Parcelable {
    /**
     * Builds a row that carries only the target: an empty tracking context and null for every
     * other field.
     */
    constructor(target: String) : this(target, null, null, null, TrackingContext(emptyMap()), null)
}
