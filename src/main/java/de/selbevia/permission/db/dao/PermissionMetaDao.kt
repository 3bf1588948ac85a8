/*
 * Keeps a single metadata row whose id is always 1 and which records the last update date. The
 * synchronous read and the RxJava Maybe read share one query. createOrUpdateLastUpdateDate inserts
 * the row on first use and updates it afterwards.
 */
package de.selbevia.permission.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import de.selbevia.permission.db.entity.PermissionMeta
import io.reactivex.Maybe
import java.util.Date

@Dao
abstract class PermissionMetaDao {

    companion object {

        /**
         * The id 1 matches the default id in PermissionMeta, so every query here targets the only
         * row.
         */
        private const val SELECT_PERMISSION_META = "SELECT * FROM permission_meta WHERE id = 1"
    }

    /**
     * ABORT makes a second insert of id 1 throw, which is why createOrUpdateLastUpdateDate reads
     * the row first.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun add(permissionMeta: PermissionMeta)

    @Query("UPDATE permission_meta SET lastUpdateDate = :lastUpdateDate WHERE id = 1")
    abstract fun setLastUpdateDate(lastUpdateDate: Date)

    @Query(SELECT_PERMISSION_META)
    abstract fun getPermissionMeta(): PermissionMeta?

    @Query(SELECT_PERMISSION_META)
    abstract fun permissionMetaAsync(): Maybe<PermissionMeta>

    @Transaction
    open fun createOrUpdateLastUpdateDate(newUpdateDate: Date): PermissionMeta {
        val permissionMeta = getPermissionMeta()
        return if (null == permissionMeta) {
            PermissionMeta(lastUpdateDate = newUpdateDate).apply {
                add(this)
            }
        } else {
            setLastUpdateDate(newUpdateDate)
            permissionMeta
        }
    }
}
