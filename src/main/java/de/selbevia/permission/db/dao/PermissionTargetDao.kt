/*
 * Data access for the permissions table, keyed by target. It reads all rows as a Single, or one
 * target either directly (null when absent) or as a Maybe. It also inserts rows, updates a
 * target's count and swaps the whole table inside a transaction.
 */
package de.selbevia.permission.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import de.selbevia.permission.db.entity.PermissionTarget
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
abstract class PermissionTargetDao {

    companion object {

        private const val SELECT_PERMISSION_TARGET = "SELECT * FROM permissions WHERE target = :target"
    }

    @Query("SELECT * FROM permissions")
    abstract fun getAll(): Single<List<PermissionTarget>>

    @Query(SELECT_PERMISSION_TARGET)
    abstract fun getFromTarget(target: String): PermissionTarget?

    @Query(SELECT_PERMISSION_TARGET)
    abstract fun getFromTargetAsync(target: String): Maybe<PermissionTarget>

    /**
     * REPLACE overwrites an existing row with the same target. If the list repeats a target, the
     * later entry wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addAll(permissions: List<PermissionTarget>)

    /**
     * ABORT throws when the target already exists, unlike addAll.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun add(permissionTarget: PermissionTarget)

    @Query("DELETE FROM permissions")
    abstract fun removeAll()

    /**
     * If the target has no row, nothing is updated and no error is raised.
     */
    @Query("UPDATE permissions SET count = :count WHERE target = :target")
    abstract fun updateViewCount(target: String, count : Int)

    @Transaction
    open fun replaceAll(permissions: List<PermissionTarget>) {
        removeAll()
        addAll(permissions)
    }
}
