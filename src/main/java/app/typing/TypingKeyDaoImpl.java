/*
 * Implements TypingKeyDao on a RoomDatabase. The constructor prepares statement helpers that map a
 * TypingKeyInfo's fields onto the table's eleven columns. clearAll runs a shared DELETE inside a
 * transaction. getAll wraps the SELECT in LiveData from the database's invalidation tracker, which
 * reruns the query and rebuilds the objects from the cursor whenever the typingkeyinfo table is
 * reported changed. Bind order, the INSERT column lists and the entity's getters must stay
 * aligned.
 */
package app.typing;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TypingKeyDaoImpl implements TypingKeyDao {
  // Database that owns the transactions, the invalidation tracker and the compiled statements.
  private final RoomDatabase __db;

  // Insert helper whose query replaces a row that has the same id.
  private final EntityInsertionAdapter<TypingKeyInfo> __insertionAdapterOfTypingKeyInfo;

  // Insert helper whose query aborts when the id already exists.
  private final EntityInsertionAdapter<TypingKeyInfo> __insertionAdapterOfTypingKeyInfo_1;

  // Helper that deletes one row by its id.
  private final EntityDeletionOrUpdateAdapter<TypingKeyInfo> __deletionAdapterOfTypingKeyInfo;

  // Reusable compiled DELETE for clearAll; each use acquires it and releases it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public TypingKeyDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTypingKeyInfo = new EntityInsertionAdapter<TypingKeyInfo>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final TypingKeyInfo value) {
        // Placeholders 1 to 11 follow the column list in createQuery: the touch floats are widened
        // to double without loss, and the sizes and times are bound as longs.
        stmt.bindLong(1, value.getId());
        // A null label is bound as SQL NULL rather than passed to bindString.
        if (value.getKeyLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyLabel());
        }
        stmt.bindDouble(3, value.getTouchX());
        stmt.bindDouble(4, value.getTouchY());
        stmt.bindLong(5, value.getKeyboardWidth());
        stmt.bindLong(6, value.getKeyboardHeight());
        stmt.bindLong(7, value.getKeyWidth());
        stmt.bindLong(8, value.getKeyHeight());
        stmt.bindLong(9, value.getTouchDownStartTime());
        stmt.bindLong(10, value.getTouchDownEndTime());
        stmt.bindLong(11, value.getTouchUpEndTime());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) maps an id of 0 to NULL so SQLite assigns the key: an entity built by the
        // constructor (id 0) gets a new row, while id 7 would overwrite row 7.
        return "INSERT OR REPLACE INTO `TypingKeyInfo` (`id`,`key_label`,`touch_x`,`touch_y`,`keyboard_width`,`keyboard_height`,`key_width`,`key_height`,`tp_start`,`tp_end`,`tp_up_end`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfTypingKeyInfo_1 = new EntityInsertionAdapter<TypingKeyInfo>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final TypingKeyInfo value) {
        // Same binding as the REPLACE adapter; only the conflict clause in its query differs.
        stmt.bindLong(1, value.getId());
        if (value.getKeyLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyLabel());
        }
        stmt.bindDouble(3, value.getTouchX());
        stmt.bindDouble(4, value.getTouchY());
        stmt.bindLong(5, value.getKeyboardWidth());
        stmt.bindLong(6, value.getKeyboardHeight());
        stmt.bindLong(7, value.getKeyWidth());
        stmt.bindLong(8, value.getKeyHeight());
        stmt.bindLong(9, value.getTouchDownStartTime());
        stmt.bindLong(10, value.getTouchDownEndTime());
        stmt.bindLong(11, value.getTouchUpEndTime());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, inserting an id that already exists makes the statement fail instead of
        // overwriting.
        return "INSERT OR ABORT INTO `TypingKeyInfo` (`id`,`key_label`,`touch_x`,`touch_y`,`keyboard_width`,`keyboard_height`,`key_width`,`key_height`,`tp_start`,`tp_end`,`tp_up_end`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfTypingKeyInfo = new EntityDeletionOrUpdateAdapter<TypingKeyInfo>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final TypingKeyInfo value) {
        // Only the primary key is bound, matching the single placeholder in the WHERE clause.
        stmt.bindLong(1, value.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `TypingKeyInfo` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The lower-case name still matches the TypingKeyInfo table, because SQLite table names
        // are case-insensitive.
        final String _query = "Delete FROM typingkeyinfo";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column is a string or a number.
    return Collections.emptyList();
  }

  @Override
  public void clearAll() {
    // Room check that throws when a suspending transaction is in progress, keeping this blocking
    // call out of it.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      // endTransaction commits only if setTransactionSuccessful was reached, so a failing delete
      // is rolled back.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Outer finally returns the shared statement even if the transaction throws, so the next
      // clearAll can acquire it.
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<TypingKeyInfo>> getAll() {
    final String _sql = "SELECT * FROM typingkeyinfo";
    // Takes a pooled query with zero bound arguments. It is kept for the life of the LiveData
    // because every rerun reuses it, and it is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the typingkeyinfo table, and false means the query is not wrapped in a
    // transaction. The callable reruns whenever a change to that table is reported while the
    // LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"typingkeyinfo"}, false, new Callable<List<TypingKeyInfo>>() {
      @Override
      @Nullable
      public List<TypingKeyInfo> call() throws Exception {
        // Runs the SELECT without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per run, so the loop does not depend on the
          // column order of SELECT *; a missing column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKeyLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "key_label");
          final int _cursorIndexOfTouchX = CursorUtil.getColumnIndexOrThrow(_cursor, "touch_x");
          final int _cursorIndexOfTouchY = CursorUtil.getColumnIndexOrThrow(_cursor, "touch_y");
          final int _cursorIndexOfKeyboardWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "keyboard_width");
          final int _cursorIndexOfKeyboardHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "keyboard_height");
          final int _cursorIndexOfKeyWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "key_width");
          final int _cursorIndexOfKeyHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "key_height");
          final int _cursorIndexOfTouchDownStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tp_start");
          final int _cursorIndexOfTouchDownEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tp_end");
          final int _cursorIndexOfTouchUpEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tp_up_end");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<TypingKeyInfo> _result = new ArrayList<TypingKeyInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TypingKeyInfo _item;
            final String _tmpKeyLabel;
            // A NULL label stays null instead of being read with getString.
            if (_cursor.isNull(_cursorIndexOfKeyLabel)) {
              _tmpKeyLabel = null;
            } else {
              _tmpKeyLabel = _cursor.getString(_cursorIndexOfKeyLabel);
            }
            final float _tmpTouchX;
            // Stored through bindDouble but read back as float, the type the entity holds.
            _tmpTouchX = _cursor.getFloat(_cursorIndexOfTouchX);
            final float _tmpTouchY;
            _tmpTouchY = _cursor.getFloat(_cursorIndexOfTouchY);
            final int _tmpKeyboardWidth;
            _tmpKeyboardWidth = _cursor.getInt(_cursorIndexOfKeyboardWidth);
            final int _tmpKeyboardHeight;
            _tmpKeyboardHeight = _cursor.getInt(_cursorIndexOfKeyboardHeight);
            final int _tmpKeyWidth;
            _tmpKeyWidth = _cursor.getInt(_cursorIndexOfKeyWidth);
            final int _tmpKeyHeight;
            _tmpKeyHeight = _cursor.getInt(_cursorIndexOfKeyHeight);
            final long _tmpTouchDownStartTime;
            _tmpTouchDownStartTime = _cursor.getLong(_cursorIndexOfTouchDownStartTime);
            final long _tmpTouchDownEndTime;
            _tmpTouchDownEndTime = _cursor.getLong(_cursorIndexOfTouchDownEndTime);
            final long _tmpTouchUpEndTime;
            _tmpTouchUpEndTime = _cursor.getLong(_cursorIndexOfTouchUpEndTime);
            // The constructor takes no id, so the key is read separately and applied with setId
            // after construction.
            _item = new TypingKeyInfo(_tmpKeyLabel,_tmpTouchX,_tmpTouchY,_tmpKeyboardWidth,_tmpKeyboardHeight,_tmpKeyWidth,_tmpKeyHeight,_tmpTouchDownStartTime,_tmpTouchDownEndTime,_tmpTouchUpEndTime);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a column lookup or row read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is garbage-collected, which ends its reuse
        // across reruns.
        _statement.release();
      }
    });
  }
}
