/*
 * A lock on a target, stored in locked_permissions and parsed from JSON by Gson. start_date and
 * end_date map to the two date fields. target and errorCode use their property names as JSON keys.
 * Both dates may be null. The id is generated by Room when an insert passes 0, and several locks
 * may share one target.
 */
package de.selbevia.permission.db.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import de.selbevia.permission.error.AmbossLockErrorCode
import kotlinx.android.parcel.Parcelize
import java.util.Date

@Entity(tableName = "locked_permissions")
@Parcelize
data class LockTarget(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "target")
    val target: String,
    @SerializedName("start_date")
    @ColumnInfo(name = "startDate")
    val startDate: Date?,
    @SerializedName("end_date")
    @ColumnInfo(name = "endDate")
    val endDate: Date?,
    @ColumnInfo(name = "errorCode")
    var errorCode: AmbossLockErrorCode?
) : Parcelable
