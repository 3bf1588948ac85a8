/*
 * Connects the three SQLite tables locked_permissions, permission_meta and permissions to Room.
 * createOpenHelper builds the open callback, which creates, drops, validates and opens the schema,
 * and passes it to the SQLite helper factory from the configuration. clearAllTables empties all
 * three tables in one transaction and then compacts the file. The three DAO accessors each build
 * their DAO lazily, once per database instance, and give it this database, so every query goes
 * through the same open helper. The invalidation tracker watches the same three table names, so
 * observers of those tables are told about writes made through any DAO.
 */
package de.selbevia.permission.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import de.selbevia.permission.db.dao.LockTargetDao;
import de.selbevia.permission.db.dao.LockTargetDao_Impl;
import de.selbevia.permission.db.dao.PermissionMetaDao;
import de.selbevia.permission.db.dao.PermissionMetaDao_Impl;
import de.selbevia.permission.db.dao.PermissionTargetDao;
import de.selbevia.permission.db.dao.PermissionTargetDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AmbossDatabase_Impl extends AmbossDatabase {
  // The three DAO fields stay null until first requested. They are volatile so that the
  // unsynchronized first check in an accessor sees a fully built instance that another thread
  // published.
  private volatile LockTargetDao _lockTargetDao;

  private volatile PermissionTargetDao _permissionTargetDao;

  private volatile PermissionMetaDao _permissionMetaDao;

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three DELETEs share one transaction, so a failure part way through leaves every table
      // as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `locked_permissions`");
      _db.execSQL("DELETE FROM `permission_meta`");
      _db.execSQL("DELETE FROM `permissions`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended. A full WAL checkpoint copies the logged pages back
      // into the main file, and the cursor is closed at once because only the side effect is
      // needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection, for example when clearAllTables was called from within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The schema has no FTS shadow tables and no views, so both maps stay empty and the tracker
    // watches only the three listed tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "locked_permissions","permission_meta","permissions");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1. The two hash strings passed after it are what
    // RoomOpenHelper checks against the identity_hash row written in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This schema text must stay in step with the expected columns in onValidateSchema(); otherwise every
        // open of a fresh database fails the check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `locked_permissions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `target` TEXT NOT NULL, `startDate` INTEGER, `endDate` INTEGER, `errorCode` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `permission_meta` (`lastUpdateDate` INTEGER, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `permissions` (`target` TEXT NOT NULL, `expirationDate` INTEGER, `count` INTEGER, `maxCount` INTEGER, `trackingContext` TEXT NOT NULL, `errorCode` INTEGER, PRIMARY KEY(`target`))");
        // room_master_table holds one row under the fixed id 42, carrying the identity hash. Room
        // reads this row on later opens to decide whether the stored schema matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '36c0440116954315d0adcf01de8614e0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops every table and then calls each registered callback's onDestructiveMigration with the same handle.
        _db.execSQL("DROP TABLE IF EXISTS `locked_permissions`");
        _db.execSQL("DROP TABLE IF EXISTS `permission_meta`");
        _db.execSQL("DROP TABLE IF EXISTS `permissions`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // RoomOpenHelper runs this after createAllTables on a brand-new file, so each registered
        // callback sees the fresh, empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker is set up and the callbacks run, so anything
        // they trigger through this database already uses the live connection.
        mDatabase = _db;
        // Sets up the invalidation tracker on this connection so that later writes to the observed
        // tables can be detected.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS content-sync triggers in the file before migrations change tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Each descriptor here must match the CREATE TABLE text in createAllTables(), including type and NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsLockedPermissions = new HashMap<String, TableInfo.Column>(5);
        // The arguments are name, declared type, NOT NULL flag, position in the primary key (0
        // when the column is not part of it) and default value (none here).
        _columnsLockedPermissions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLockedPermissions.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, 1));
        _columnsLockedPermissions.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, 1));
        _columnsLockedPermissions.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, 1));
        _columnsLockedPermissions.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockedPermissions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockedPermissions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockedPermissions = new TableInfo("locked_permissions", _columnsLockedPermissions, _foreignKeysLockedPermissions, _indicesLockedPermissions);
        // Reads the real columns, foreign keys and indices of the open file from SQLite. Every
        // part must equal the expected TableInfo, or the open is rejected.
        final TableInfo _existingLockedPermissions = TableInfo.read(_db, "locked_permissions");
        // On a mismatch, the expected and found layouts of the first failing table are returned,
        // and the tables after it are not checked.
        if (! _infoLockedPermissions.equals(_existingLockedPermissions)) {
          return new RoomOpenHelper.ValidationResult(false, "locked_permissions(de.selbevia.permission.db.entity.LockTarget).\n"
                  + " Expected:\n" + _infoLockedPermissions + "\n"
                  + " Found:\n" + _existingLockedPermissions);
        }
        final HashMap<String, TableInfo.Column> _columnsPermissionMeta = new HashMap<String, TableInfo.Column>(2);
        _columnsPermissionMeta.put("lastUpdateDate", new TableInfo.Column("lastUpdateDate", "INTEGER", false, 0, null, 1));
        // The key position is 1 here even though createAllTables declares the key in a separate
        // PRIMARY KEY clause. TableInfo compares the resulting key position, not the SQL text.
        _columnsPermissionMeta.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPermissionMeta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPermissionMeta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPermissionMeta = new TableInfo("permission_meta", _columnsPermissionMeta, _foreignKeysPermissionMeta, _indicesPermissionMeta);
        final TableInfo _existingPermissionMeta = TableInfo.read(_db, "permission_meta");
        if (! _infoPermissionMeta.equals(_existingPermissionMeta)) {
          return new RoomOpenHelper.ValidationResult(false, "permission_meta(de.selbevia.permission.db.entity.PermissionMeta).\n"
                  + " Expected:\n" + _infoPermissionMeta + "\n"
                  + " Found:\n" + _existingPermissionMeta);
        }
        final HashMap<String, TableInfo.Column> _columnsPermissions = new HashMap<String, TableInfo.Column>(6);
        _columnsPermissions.put("target", new TableInfo.Column("target", "TEXT", true, 1, null, 1));
        _columnsPermissions.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", false, 0, null, 1));
        _columnsPermissions.put("count", new TableInfo.Column("count", "INTEGER", false, 0, null, 1));
        _columnsPermissions.put("maxCount", new TableInfo.Column("maxCount", "INTEGER", false, 0, null, 1));
        _columnsPermissions.put("trackingContext", new TableInfo.Column("trackingContext", "TEXT", true, 0, null, 1));
        _columnsPermissions.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPermissions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPermissions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPermissions = new TableInfo("permissions", _columnsPermissions, _foreignKeysPermissions, _indicesPermissions);
        final TableInfo _existingPermissions = TableInfo.read(_db, "permissions");
        if (! _infoPermissions.equals(_existingPermissions)) {
          return new RoomOpenHelper.ValidationResult(false, "permissions(de.selbevia.permission.db.entity.PermissionTarget).\n"
                  + " Expected:\n" + _infoPermissions + "\n"
                  + " Found:\n" + _existingPermissions);
        }
        // Reached only when all three tables match; true lets the open go ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "36c0440116954315d0adcf01de8614e0", "0c11909f1c72cec81ab709ef76a688fd");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory chosen in the configuration, with this callback handling
    // create, upgrade, validation and open for the named file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public LockTargetDao lockTargetDao() {
    // Double-checked lazy setup. The read without the lock serves the common case, and the recheck
    // under the lock makes two threads racing on first use end up sharing one instance.
    if (_lockTargetDao != null) {
      return _lockTargetDao;
    } else {
      synchronized(this) {
        if(_lockTargetDao == null) {
          _lockTargetDao = new LockTargetDao_Impl(this);
        }
        return _lockTargetDao;
      }
    }
  }

  @Override
  public PermissionTargetDao permissionDao() {
    // Same double-checked pattern as lockTargetDao, guarded by the same lock on this instance.
    if (_permissionTargetDao != null) {
      return _permissionTargetDao;
    } else {
      synchronized(this) {
        if(_permissionTargetDao == null) {
          _permissionTargetDao = new PermissionTargetDao_Impl(this);
        }
        return _permissionTargetDao;
      }
    }
  }

  @Override
  public PermissionMetaDao permissionMetaDao() {
    // Same double-checked pattern as lockTargetDao; all three accessors share the lock on this
    // database.
    if (_permissionMetaDao != null) {
      return _permissionMetaDao;
    } else {
      synchronized(this) {
        if(_permissionMetaDao == null) {
          _permissionMetaDao = new PermissionMetaDao_Impl(this);
        }
        return _permissionMetaDao;
      }
    }
  }
}
