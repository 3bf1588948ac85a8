/*
 * The single metadata row of permission_meta. Its id defaults to 1, the only id PermissionMetaDao
 * reads or updates. lastUpdateDate may be null.
 */
package de.selbevia.permission.db.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize
import java.util.Date

@Entity(tableName = "permission_meta")
@Parcelize
data class PermissionMeta(
    @ColumnInfo(name = "lastUpdateDate")
    val lastUpdateDate: Date?,

    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int = 1
) : Parcelable
