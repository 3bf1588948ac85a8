/*
 * Writes LockTarget rows to locked_permissions and reads them back by target. The constructor
 * prepares a reusable insert adapter and a shared DELETE statement, both bound to the given
 * database. addAll and removeAll each wrap one of them in a transaction, and replaceAll runs the
 * parent class's logic inside a single transaction. Dates and error codes are stored as nullable
 * integers through Converters and mapped back the same way when a cursor is read.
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
import de.selbevia.permission.db.entity.LockTarget;
import de.selbevia.permission.error.AmbossLockErrorCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LockTargetDao_Impl extends LockTargetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LockTarget> __insertionAdapterOfLockTarget;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public LockTargetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockTarget = new EntityInsertionAdapter<LockTarget>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id; any
        // other id replaces the row with that id because of OR REPLACE. For example, a LockTarget
        // with id 0 gets a new row, while one with id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `locked_permissions` (`id`,`target`,`startDate`,`endDate`,`errorCode`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockTarget value) {
        stmt.bindLong(1, value.getId());
        // target is declared NOT NULL and has no default, so binding null here makes the insert
        // fail instead of storing a row without a target.
        if (value.getTarget() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTarget());
        }
        // A null Date converts to a null Long and is stored as SQL NULL. startDate, endDate and
        // errorCode are all nullable columns.
        final Long _tmp = Converters.dateToTimestamp(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(value.getEndDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        // The stored number is whatever errorLockCodeToOrdinal returns, and getLocksFromTarget
        // maps it back with ordinalToLockErrorCode, so the two conversions must stay inverse to
        // each other.
        final Long _tmp_2 = Converters.errorLockCodeToOrdinal(value.getErrorCode());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM locked_permissions";
        return _query;
      }
    };
  }

  @Override
  public void addAll(List<LockTarget> lockedPermissions) {
    // Throws if called inside a suspending transaction, where this blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so if any row fails, none of the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLockTarget.insert(lockedPermissions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LockTarget> getLocksFromTarget(String target) {
    final String _sql = "SELECT * FROM locked_permissions WHERE target = ?";
    // Takes a pooled query object with one bind slot; the finally block must release it so it goes
    // back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null target binds SQL NULL. Since `target = NULL` is never true in SQL, the result is then
    // an empty list.
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly rather than copied into memory first, and no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      // The list is sized to the row count, so it does not grow while filling. Zero rows give an
      // empty list, not null.
      final List<LockTarget> _result = new ArrayList<LockTarget>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LockTarget _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTarget;
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        final Date _tmpStartDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStartDate = Converters.fromTimestamp(_tmp);
        final Date _tmpEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = Converters.fromTimestamp(_tmp_1);
        final AmbossLockErrorCode _tmpErrorCode;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfErrorCode);
        }
        _tmpErrorCode = Converters.ordinalToLockErrorCode(_tmp_2);
        _item = new LockTarget(_tmpId,_tmpTarget,_tmpStartDate,_tmpEndDate,_tmpErrorCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void removeAll() {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE statement is borrowed from its holder and must be released after the
    // transaction ends, even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  @Override
  public void replaceAll(List<LockTarget> lockedPermissions) {
    // Any addAll or removeAll that the parent logic calls joins this outer transaction, so nothing
    // is committed until the parent method returns normally.
    __db.beginTransaction();
    try {
      super.replaceAll(lockedPermissions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
