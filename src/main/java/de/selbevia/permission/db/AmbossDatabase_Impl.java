package de.selbevia.permission.db;

import androidx.room.f_2;
import androidx.room.i_2;
import androidx.room.k_2;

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
  private volatile LockTargetDao _lockTargetDao;

  private volatile PermissionTargetDao _permissionTargetDao;

  private volatile PermissionMetaDao _permissionMetaDao;

  @Override
  public void clearAllTables() {
    // Must not run on the main thread; the deletes, checkpoint and VACUUM below can take a while
    // on a large file.
    super.assertNotMainThread();
    final e.r.a.b _db = super.getOpenHelper().b();
    // The three deletes share one transaction, so either all tables are emptied or none are. No
    // foreign keys are declared, so their order does not matter.
    try {
      super.beginTransaction();
      _db.t("DELETE FROM `locked_permissions`");
      _db.t("DELETE FROM `permission_meta`");
      _db.t("DELETE FROM `permissions`");
      super.setTransactionSuccessful();
    } finally {
      // VACUUM fails inside an open transaction in SQLite, so the checkpoint and VACUUM come only
      // after endTransaction. Being in finally, they run even when a delete throws.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file first, so the VACUUM
      // that follows can shrink the whole database.
      _db.B0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.S()) {
        _db.t("VACUUM");
      }
    }
  }

  @Override
  protected f_2 createInvalidationTracker() {
    // This must list every table the schema creates; a table left out here gets no change
    // notifications when it is written.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new f_2(this, _shadowTablesMap, _viewTables, "locked_permissions","permission_meta","permissions");
  }

  @Override
  protected e.r.a.c createOpenHelper(androidx.room.a configuration) {
    final k_2 _openCallback = new k_2(configuration, new k_2.a(1) {
      @Override
      public void a(e.r.a.b _db) {
        // This schema text must stay in step with the expected columns in g(); otherwise every
        // open of a fresh database fails the check.
        _db.t("CREATE TABLE IF NOT EXISTS `locked_permissions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `target` TEXT NOT NULL, `startDate` INTEGER, `endDate` INTEGER, `errorCode` INTEGER)");
        _db.t("CREATE TABLE IF NOT EXISTS `permission_meta` (`lastUpdateDate` INTEGER, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.t("CREATE TABLE IF NOT EXISTS `permissions` (`target` TEXT NOT NULL, `expirationDate` INTEGER, `count` INTEGER, `maxCount` INTEGER, `trackingContext` TEXT NOT NULL, `errorCode` INTEGER, PRIMARY KEY(`target`))");
        _db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash literal must equal the first hash passed after this callback, or the stored
        // identity no longer matches.
        _db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '36c0440116954315d0adcf01de8614e0')");
      }

      @Override
      public void b(e.r.a.b _db) {
        // Drops every table and then calls each registered callback's b with the same handle.
        _db.t("DROP TABLE IF EXISTS `locked_permissions`");
        _db.t("DROP TABLE IF EXISTS `permission_meta`");
        _db.t("DROP TABLE IF EXISTS `permissions`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((i_2.b) mCallbacks.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void c(e.r.a.b _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((i_2.b) mCallbacks.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(e.r.a.b _db) {
        // mDatabase is set before the tracker is initialised and before callbacks run, so both see
        // the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((i_2.b) mCallbacks.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void e(e.r.a.b _db) {
      }

      @Override
      public void f(e.r.a.b _db) {
        androidx.room.s.c.a(_db);
      }

      @Override
      protected k_2.b g(
          e.r.a.b _db) {
        // Each descriptor here must match the CREATE TABLE text in a(), including type and NOT
        // NULL.
        final HashMap<String, androidx.room.s.f_2.a> _columnsLockedPermissions = new HashMap<String, androidx.room.s.f_2.a>(5);
        _columnsLockedPermissions.put("id", new androidx.room.s.f_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsLockedPermissions.put("target", new androidx.room.s.f_2.a("target", "TEXT", true, 0, null, 1));
        _columnsLockedPermissions.put("startDate", new androidx.room.s.f_2.a("startDate", "INTEGER", false, 0, null, 1));
        _columnsLockedPermissions.put("endDate", new androidx.room.s.f_2.a("endDate", "INTEGER", false, 0, null, 1));
        _columnsLockedPermissions.put("errorCode", new androidx.room.s.f_2.a("errorCode", "INTEGER", false, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysLockedPermissions = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d_2> _indicesLockedPermissions = new HashSet<androidx.room.s.f_2.d_2>(0);
        final androidx.room.s.f_2 _infoLockedPermissions = new androidx.room.s.f_2("locked_permissions", _columnsLockedPermissions, _foreignKeysLockedPermissions, _indicesLockedPermissions);
        final androidx.room.s.f_2 _existingLockedPermissions = androidx.room.s.f_2.a(_db, "locked_permissions");
        // The first mismatching table returns a failure with the expected and found schema; later
        // tables are not checked.
        if (! _infoLockedPermissions.equals(_existingLockedPermissions)) {
          return new k_2.b(false, "locked_permissions(de.selbevia.permission.db.entity.LockTarget).\n"
                  + " Expected:\n" + _infoLockedPermissions + "\n"
                  + " Found:\n" + _existingLockedPermissions);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsPermissionMeta = new HashMap<String, androidx.room.s.f_2.a>(2);
        _columnsPermissionMeta.put("lastUpdateDate", new androidx.room.s.f_2.a("lastUpdateDate", "INTEGER", false, 0, null, 1));
        _columnsPermissionMeta.put("id", new androidx.room.s.f_2.a("id", "INTEGER", true, 1, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysPermissionMeta = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d_2> _indicesPermissionMeta = new HashSet<androidx.room.s.f_2.d_2>(0);
        final androidx.room.s.f_2 _infoPermissionMeta = new androidx.room.s.f_2("permission_meta", _columnsPermissionMeta, _foreignKeysPermissionMeta, _indicesPermissionMeta);
        final androidx.room.s.f_2 _existingPermissionMeta = androidx.room.s.f_2.a(_db, "permission_meta");
        if (! _infoPermissionMeta.equals(_existingPermissionMeta)) {
          return new k_2.b(false, "permission_meta(de.selbevia.permission.db.entity.PermissionMeta).\n"
                  + " Expected:\n" + _infoPermissionMeta + "\n"
                  + " Found:\n" + _existingPermissionMeta);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsPermissions = new HashMap<String, androidx.room.s.f_2.a>(6);
        _columnsPermissions.put("target", new androidx.room.s.f_2.a("target", "TEXT", true, 1, null, 1));
        _columnsPermissions.put("expirationDate", new androidx.room.s.f_2.a("expirationDate", "INTEGER", false, 0, null, 1));
        _columnsPermissions.put("count", new androidx.room.s.f_2.a("count", "INTEGER", false, 0, null, 1));
        _columnsPermissions.put("maxCount", new androidx.room.s.f_2.a("maxCount", "INTEGER", false, 0, null, 1));
        _columnsPermissions.put("trackingContext", new androidx.room.s.f_2.a("trackingContext", "TEXT", true, 0, null, 1));
        _columnsPermissions.put("errorCode", new androidx.room.s.f_2.a("errorCode", "INTEGER", false, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysPermissions = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d_2> _indicesPermissions = new HashSet<androidx.room.s.f_2.d_2>(0);
        final androidx.room.s.f_2 _infoPermissions = new androidx.room.s.f_2("permissions", _columnsPermissions, _foreignKeysPermissions, _indicesPermissions);
        final androidx.room.s.f_2 _existingPermissions = androidx.room.s.f_2.a(_db, "permissions");
        if (! _infoPermissions.equals(_existingPermissions)) {
          return new k_2.b(false, "permissions(de.selbevia.permission.db.entity.PermissionTarget).\n"
                  + " Expected:\n" + _infoPermissions + "\n"
                  + " Found:\n" + _existingPermissions);
        }
        // Reached only when all three tables match.
        return new k_2.b(true, null);
      }
    }, "36c0440116954315d0adcf01de8614e0", "0c11909f1c72cec81ab709ef76a688fd");
    final e.r.a.c.b _sqliteConfig = e.r.a.c.b.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final e.r.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public LockTargetDao lockTargetDao() {
    // Volatile field plus a second check under the lock: the DAO is created at most once per
    // database, and the volatile read lets other threads see the finished object without locking.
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
    // Same once-only creation as lockTargetDao().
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
    // Same once-only creation as lockTargetDao().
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
