/*
 * Reads and writes the permission_meta row with id 1, which holds a last-update time. add inserts
 * a row and fails on a duplicate id. setLastUpdateDate changes only an existing row 1, and
 * createOrUpdateLastUpdateDate runs the parent class's logic inside one transaction.
 * getPermissionMeta reads row 1 at once, while permissionMetaAsync reads it later as an RxJava
 * Maybe. Dates become nullable integers through Converters on write and are turned back on read.
 */
package de.selbevia.permission.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.selbevia.permission.db.Converters;
import de.selbevia.permission.db.entity.PermissionMeta;

import io.reactivex.Maybe;

import java.util.Date;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PermissionMetaDao_Impl extends PermissionMetaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PermissionMeta> __insertionAdapterOfPermissionMeta;

  private final SharedSQLiteStatement __preparedStmtOfSetLastUpdateDate;

  public PermissionMetaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPermissionMeta = new EntityInsertionAdapter<PermissionMeta>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes an insert with an existing id throw a constraint error, and add's
        // transaction then rolls back, so add never overwrites a row.
        return "INSERT OR ABORT INTO `permission_meta` (`lastUpdateDate`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermissionMeta value) {
        // A null date is stored as SQL NULL, since lastUpdateDate is a nullable column.
        final Long _tmp = Converters.dateToTimestamp(value.getLastUpdateDate());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        stmt.bindLong(2, value.getId());
      }
    };
    this.__preparedStmtOfSetLastUpdateDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the row with id 1. If that row does not exist, the update changes nothing
        // and raises no error, so the row must have been added first.
        final String _query = "UPDATE permission_meta SET lastUpdateDate = ? WHERE id = 1";
        return _query;
      }
    };
  }

  @Override
  public void add(PermissionMeta permissionMeta) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPermissionMeta.insert(permissionMeta);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PermissionMeta createOrUpdateLastUpdateDate(Date lastUpdateDate) {
    // Whatever reads and writes the parent logic makes through this database are committed
    // together, and an exception rolls all of them back.
    __db.beginTransaction();
    try {
      PermissionMeta _result = super.createOrUpdateLastUpdateDate(lastUpdateDate);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PermissionMeta getPermissionMeta() {
    final String _sql = "SELECT * FROM permission_meta WHERE id = 1";
    // Takes no bind arguments, because the id is fixed in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLastUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateDate");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final PermissionMeta _result;
      // Only the first row is read; the id = 1 filter on the primary key allows at most one. When
      // there is no row the result is null, not an exception.
      if(_cursor.moveToFirst()) {
        final Date _tmpLastUpdateDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastUpdateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastUpdateDate);
        }
        _tmpLastUpdateDate = Converters.fromTimestamp(_tmp);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new PermissionMeta(_tmpLastUpdateDate,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<PermissionMeta> permissionMetaAsync() {
    final String _sql = "SELECT * FROM permission_meta WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs only when the Maybe is subscribed. A missing row makes the callable return
    // null, which Maybe.fromCallable turns into completion without a value.
    return Maybe.fromCallable(new Callable<PermissionMeta>() {
      @Override
      public PermissionMeta call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLastUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateDate");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final PermissionMeta _result;
          if(_cursor.moveToFirst()) {
            final java.util.Date _tmpLastUpdateDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastUpdateDate);
            }
            _tmpLastUpdateDate = Converters.fromTimestamp(_tmp);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new PermissionMeta(_tmpLastUpdateDate,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Each run closes only its cursor. The pooled statement stays held, so the same Maybe
          // can be subscribed again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when the callable object is finalized by the
        // garbage collector.
        _statement.release();
      }
    });
  }

  @Override
  public void setLastUpdateDate(Date lastUpdateDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetLastUpdateDate.acquire();
    // The date is converted and bound before the transaction begins; a null date stores NULL in
    // lastUpdateDate.
    final Long _tmp = Converters.dateToTimestamp(lastUpdateDate);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, also when the update throws.
      __preparedStmtOfSetLastUpdateDate.release(_stmt);
    }
  }
}
