/*
 * Room database with three tables: permission targets keyed by target, a single metadata row, and
 * lock targets. Columns whose types Room cannot store directly, such as Date, go through
 * Converters. Callers get one instance from create and reach each table only through the matching
 * DAO accessor, which Room generates.
 */
package de.selbevia.permission.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import de.selbevia.permission.db.dao.LockTargetDao
import de.selbevia.permission.db.dao.PermissionMetaDao
import de.selbevia.permission.db.dao.PermissionTargetDao
import de.selbevia.permission.db.entity.LockTarget
import de.selbevia.permission.db.entity.PermissionMeta
import de.selbevia.permission.db.entity.PermissionTarget

@Database(entities = [PermissionTarget::class, PermissionMeta::class, LockTarget::class], version = 1)
@TypeConverters(Converters::class)
internal abstract class AmbossDatabase : RoomDatabase() {

    companion object {
        private const val DB_NAME = "amboss_database"

        /**
         * Each call builds a new database object over the same file, so callers should create it
         * once and share it.
         */
        @JvmStatic
        fun create(context: Context): AmbossDatabase =
            Room.databaseBuilder(context, AmbossDatabase::class.java, DB_NAME).build()
    }

    abstract fun permissionDao(): PermissionTargetDao

    abstract fun permissionMetaDao(): PermissionMetaDao

    abstract fun lockTargetDao(): LockTargetDao
}
