package de.selbevia.permission.db.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import de.selbevia.permission.error.AmbossLockErrorCode
import kotlinx.android.parcel.Parcelize
import java.util.Date

@Entity(tableName = "locks")
@Parcelize
data class LockTarget(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    val id: Long,
    @ColumnInfo(name = "target")
    val target: String,
    @SerializedName("start_date")
    @ColumnInfo(name = "startDate")
    val startDate: Date?,
    @SerializedName("end_date")
    @ColumnInfo(name = "endDate")
    val endDate: Date?,
    @Ignore
    var errorCode: AmbossLockErrorCode?
) : Parcelable
