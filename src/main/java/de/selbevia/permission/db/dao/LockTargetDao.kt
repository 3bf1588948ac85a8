/*
 * Reads and rewrites the locked_permissions table. Locks are looked up by target, and a fresh list
 * replaces the whole table at once.
 */
package de.selbevia.permission.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import de.selbevia.permission.db.entity.LockTarget

@Dao
abstract class LockTargetDao {

    @Query("SELECT * FROM locked_permissions WHERE target = :target")
    abstract fun getLocksFromTarget(target: String): List<LockTarget>

    /**
     * With REPLACE, a repeated id keeps the last entry of the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addAll(lockTargets: List<LockTarget>)

    @Query("DELETE FROM locked_permissions")
    abstract fun removeAll()

    @Transaction
    open fun replaceAll(lockTargets: List<LockTarget>) {
        removeAll()
        addAll(lockTargets)
    }
}
