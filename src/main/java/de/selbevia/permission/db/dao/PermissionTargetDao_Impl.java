/*
 * Stores and reads PermissionTarget rows in the `permissions` table of a Room database, binding
 * each entity into six columns on the way in and rebuilding it from a cursor on the way out.
 * Dates, tracking contexts and error codes pass through Converters and a
 * TrackingContextTypeConverter in both directions, so the write and read conversions must stay
 * paired. Each write method (add, addAll, removeAll, updateViewCount, replaceAll) runs inside a
 * database transaction. Reads are either blocking (getFromTarget) or wrapped in an RxJava Single
 * or Maybe that queries only when subscribed.
 */
package de.selbevia.permission.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.selbevia.permission.AmbossPermissionErrorCode;
import de.selbevia.permission.adapter.TrackingContext;
import de.selbevia.permission.adapter.TrackingContextTypeConverter;
import de.selbevia.permission.db.Converters;
import de.selbevia.permission.db.entity.PermissionTarget;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract queries of PermissionTargetDao against the one RoomDatabase given to the
 * constructor; every field below is bound to that same database.
 */
public final class PermissionTargetDao_Impl extends PermissionTargetDao {
  private final RoomDatabase __db;

  /**
   * Shared by add and addAll, so single and batch inserts use the same SQL and the same column
   * binding.
   */
  private final EntityInsertionAdapter<PermissionTarget> __insertionAdapterOfPermissionTarget;

  /**
   * One converter instance serves both bind on writes and fromJsonString on every read path.
   */
  private final TrackingContextTypeConverter __trackingContextTypeConverter = new TrackingContextTypeConverter();

  /**
   * Acquired and released around each updateViewCount call rather than built anew each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateViewCount;

  /**
   * Used only by removeAll, with the same acquire and release pattern.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  /**
   * Only builds the insert adapter and the two shared statements; no query runs until a DAO method
   * is called.
   */
  public PermissionTargetDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPermissionTarget = new EntityInsertionAdapter<PermissionTarget>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that conflicts on a unique constraint is replaced whole
        // instead of failing the insert. The column order here must match the bind indexes 1 to 6
        // used in bind.
        return "INSERT OR REPLACE INTO `permissions` (`target`,`expirationDate`,`count`,`maxCount`,`trackingContext`,`errorCode`) VALUES (?,?,?,?,?,?)";
      }

      // Binds each column of the entity, or null where the value is missing
      @Override
      public void bind(SupportSQLiteStatement stmt, PermissionTarget value) {
        // Target goes to index 1; a null target is bound as SQL NULL rather than throwing.
        if (value.getTarget() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTarget());
        }
        // The date is turned into a Long first, and whatever Converters maps to null is stored as
        // NULL.
        final Long _tmp = Converters.dateToTimestamp(value.getExpirationDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getCount() == null) {
          stmt.bindNull(3);
        } else {
          // The Integer count is unboxed and widened to long, because SQLite binding only takes
          // long values for integers.
          stmt.bindLong(3, value.getCount().intValue());
        }
        if (value.getMaxCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMaxCount().intValue());
        }
        // The tracking context is stored as a string; reads turn it back with fromJsonString on
        // the same converter.
        final String _tmp_1 = __trackingContextTypeConverter.fromTrackingContext(value.getTrackingContext());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        // The error code is stored as the Long from errorPermissionCodeToOrdinal and read back
        // through ordinalToPermissionErrorCode.
        final Long _tmp_2 = Converters.errorPermissionCodeToOrdinal(value.getErrorCode());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
      }
    };
    // Bind index 1 is the new count and index 2 the target, following the order of the
    // placeholders in the SQL.
    this.__preparedStmtOfUpdateViewCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE permissions SET count = ? WHERE target = ?";
        return _query;
      }
    };
    // There is no WHERE clause, so executing it empties the whole table.
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM permissions";
        return _query;
      }
    };
  }

  @Override
  public void add(final PermissionTarget permission) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because the SQL uses REPLACE, adding an entity whose unique key is already stored
      // overwrites the stored row.
      __insertionAdapterOfPermissionTarget.insert(permission);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addAll(final List<PermissionTarget> permissions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so if any row throws, none of the rows are
      // committed.
      __insertionAdapterOfPermissionTarget.insert(permissions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<PermissionTarget>> getAll() {
    final String _sql = "SELECT * FROM permissions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing is queried when getAll returns; the Callable runs on each subscription, and an empty
    // table yields an empty list rather than an error.
    return RxRoom.createSingle(new Callable<List<PermissionTarget>>() {
      @Override
      public List<PermissionTarget> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name and the lookup throws if one is missing, so the column order
          // of SELECT * does not matter.
          final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCount");
          final int _cursorIndexOfTrackingContext = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingContext");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          // Sized to the row count so the list need not grow while rows are added.
          final List<PermissionTarget> _result = new ArrayList<PermissionTarget>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PermissionTarget _item;
            final String _tmpTarget;
            _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
            final Date _tmpExpirationDate;
            final Long _tmp;
            // The NULL check comes first because getLong cannot tell NULL apart from 0, and 0
            // would become a real timestamp.
            if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfExpirationDate);
            }
            _tmpExpirationDate = Converters.fromTimestamp(_tmp);
            final Integer _tmpCount;
            if (_cursor.isNull(_cursorIndexOfCount)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            }
            final Integer _tmpMaxCount;
            if (_cursor.isNull(_cursorIndexOfMaxCount)) {
              _tmpMaxCount = null;
            } else {
              _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount);
            }
            final TrackingContext _tmpTrackingContext;
            final String _tmp_1;
            // Unlike the numeric columns, the string is passed to the converter even when the
            // column is NULL, so the converter decides what NULL becomes.
            _tmp_1 = _cursor.getString(_cursorIndexOfTrackingContext);
            _tmpTrackingContext = __trackingContextTypeConverter.fromJsonString(_tmp_1);
            final AmbossPermissionErrorCode _tmpErrorCode;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfErrorCode);
            }
            _tmpErrorCode = Converters.ordinalToPermissionErrorCode(_tmp_2);
            // Constructor arguments follow the same order as the table columns: target,
            // expirationDate, count, maxCount, trackingContext, errorCode.
            _item = new PermissionTarget(_tmpTarget,_tmpExpirationDate,_tmpCount,_tmpMaxCount,_tmpTrackingContext,_tmpErrorCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // _statement is shared by every run of the Callable, so it is released only when the
        // Callable itself is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Runs the query on the calling thread and returns null when no row matches target.
   */
  @Override
  public PermissionTarget getFromTarget(final String target) {
    final String _sql = "SELECT * FROM permissions WHERE target = ?";
    // The statement has one placeholder, filled with the target or with NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCount");
      final int _cursorIndexOfTrackingContext = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingContext");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final PermissionTarget _result;
      // Only the first matching row is read; if several rows match, the rest are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpTarget;
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        final Date _tmpExpirationDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfExpirationDate);
        }
        _tmpExpirationDate = Converters.fromTimestamp(_tmp);
        final Integer _tmpCount;
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        }
        final Integer _tmpMaxCount;
        if (_cursor.isNull(_cursorIndexOfMaxCount)) {
          _tmpMaxCount = null;
        } else {
          _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount);
        }
        final TrackingContext _tmpTrackingContext;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrackingContext);
        _tmpTrackingContext = __trackingContextTypeConverter.fromJsonString(_tmp_1);
        final AmbossPermissionErrorCode _tmpErrorCode;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfErrorCode);
        }
        _tmpErrorCode = Converters.ordinalToPermissionErrorCode(_tmp_2);
        _result = new PermissionTarget(_tmpTarget,_tmpExpirationDate,_tmpCount,_tmpMaxCount,_tmpTrackingContext,_tmpErrorCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the statement is used once, so it is released together with closing the cursor.
      _statement.release();
    }
  }

  /**
   * The target is bound now, when the method is called, but the query itself runs only when the
   * Maybe is subscribed.
   */
  @Override
  public Maybe<PermissionTarget> getFromTargetAsync(final String target) {
    final String _sql = "SELECT * FROM permissions WHERE target = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    // Maybe.fromCallable treats a null return as an empty completion, so a missing target
    // completes without a value instead of failing.
    return Maybe.fromCallable(new Callable<PermissionTarget>() {
      @Override
      public PermissionTarget call() throws Exception {
        // Unlike getAll, this is not wrapped in RxRoom, so the query runs on whichever thread
        // subscribes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCount");
          final int _cursorIndexOfTrackingContext = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingContext");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final PermissionTarget _result;
          if(_cursor.moveToFirst()) {
            final String _tmpTarget;
            _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
            final Date _tmpExpirationDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfExpirationDate);
            }
            _tmpExpirationDate = Converters.fromTimestamp(_tmp);
            final Integer _tmpCount;
            if (_cursor.isNull(_cursorIndexOfCount)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            }
            final Integer _tmpMaxCount;
            if (_cursor.isNull(_cursorIndexOfMaxCount)) {
              _tmpMaxCount = null;
            } else {
              _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount);
            }
            final TrackingContext _tmpTrackingContext;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTrackingContext);
            _tmpTrackingContext = __trackingContextTypeConverter.fromJsonString(_tmp_1);
            final AmbossPermissionErrorCode _tmpErrorCode;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfErrorCode);
            }
            _tmpErrorCode = Converters.ordinalToPermissionErrorCode(_tmp_2);
            _result = new PermissionTarget(_tmpTarget,_tmpExpirationDate,_tmpCount,_tmpMaxCount,_tmpTrackingContext,_tmpErrorCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void removeAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts, so releasing it must also
    // happen on every exit path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement from acquire() is released only after endTransaction, in the finally block, so
      // this also happens when execution throws.
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  /**
   * The superclass body runs inside this transaction, so if it throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back everything it changed.
   */
  @Override
  public void replaceAll(final List<PermissionTarget> permissions) {
    __db.beginTransaction();
    try {
      super.replaceAll(permissions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Only changes an existing row; updateViewCount("x", 3) with no row for "x" changes zero rows
   * and inserts nothing.
   */
  @Override
  public void updateViewCount(final String target, final int count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateViewCount.acquire();
    int _argIndex = 1;
    // The count takes index 1 because its placeholder in SET comes before the target's placeholder
    // in WHERE.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    if (target == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, target);
    }
    __db.beginTransaction();
    try {
      // Runs in its own transaction, so the change is committed before the statement is released
      // in the finally block.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateViewCount.release(_stmt);
    }
  }
}
