/*
 * Implements the DAO over a RoomDatabase by holding prepared SQL for each write and building a
 * ComputableLiveData for each read. Every write begins a transaction, marks it successful only
 * after the statement runs, and ends it in finally, so an exception rolls that write back. Each
 * read registers a weak invalidation observer on the typingkeyinfo table on its first compute; any
 * later write to that table calls invalidate, which reruns compute and posts a fresh list. Both
 * readers map cursor rows to TypingKeyInfo the same way, looking columns up by name.
 */
package com.navercorp.android.smartboard.database;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import android.database.Cursor;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TypingKeyInfoDAO_Impl implements TypingKeyInfoDAO {
  /**
   * Shared by every adapter and statement below; all transactions, queries and invalidation
   * tracking go through it.
   */
  private final RoomDatabase __db;
  /**
   * INSERT OR REPLACE adapter, used by insert().
   */
  private final EntityInsertionAdapter __insertionAdapterOfTypingKeyInfo;

  /**
   * INSERT OR ABORT adapter, used by insertAll(); a duplicate id makes the statement throw.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTypingKeyInfo_1;

  /**
   * Deletes one row matched by id, used by delete(TypingKeyInfo).
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTypingKeyInfo;

  /**
   * Compiled statement that empties the table; each acquire must be paired with a release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public TypingKeyInfoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTypingKeyInfo = new EntityInsertionAdapter<TypingKeyInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) maps id 0 to NULL so SQLite assigns a key; any other id is written as
        // given. With OR REPLACE, id 0 adds a new row, while id 7 with row 7 present replaces row
        // 7.
        return "INSERT OR REPLACE INTO `TypingKeyInfo`(`id`,`key_label`,`touch_x`,`touch_y`,`keyboard_width`,`keyboard_height`,`key_width`,`key_height`,`tp_start`,`tp_end`,`tp_up_end`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TypingKeyInfo value) {
        // Indexes 1 to 11 follow the column list in createQuery; changing one order without the
        // other writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // The label is the only reference field, so it alone needs a NULL branch; the rest are
        // primitives and always bind a value.
        if(value.getKeyLabel() == null) {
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
    };
    this.__insertionAdapterOfTypingKeyInfo_1 = new EntityInsertionAdapter<TypingKeyInfo>(__db) {
      @Override
      public String createQuery() {
        // Same columns and binding as the adapter above; only the conflict clause differs, so a
        // duplicate id throws instead of replacing.
        return "INSERT OR ABORT INTO `TypingKeyInfo`(`id`,`key_label`,`touch_x`,`touch_y`,`keyboard_width`,`keyboard_height`,`key_width`,`key_height`,`tp_start`,`tp_end`,`tp_up_end`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TypingKeyInfo value) {
        stmt.bindLong(1, value.getId());
        if(value.getKeyLabel() == null) {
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
    };
    this.__deletionAdapterOfTypingKeyInfo = new EntityDeletionOrUpdateAdapter<TypingKeyInfo>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so only the id of the passed object matters; an object whose id was
        // never set still holds 0 and removes a row only if one has id 0.
        return "DELETE FROM `TypingKeyInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TypingKeyInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no parameters, so one compiled statement can serve every call.
        String _query = "Delete FROM typingkeyinfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(TypingKeyInfo typingKeyInfo) {
    // Begin, write, mark successful, end: if the insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfTypingKeyInfo.insert(typingKeyInfo);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void insertAll(TypingKeyInfo... typingKeyInfos) {
    this.__db.beginTransaction();
    try {
      // Every row of the call goes into one transaction, so one failing row, such as a duplicate
      // id under OR ABORT, rolls back all rows of that call.
      this.__insertionAdapterOfTypingKeyInfo_1.insert(typingKeyInfos);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(TypingKeyInfo typingKeyInfo) {
    this.__db.beginTransaction();
    try {
      // handle binds the object's id into the DELETE and executes it.
      this.__deletionAdapterOfTypingKeyInfo.handle(typingKeyInfo);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // Acquired before the transaction and released in finally after it ends, so the statement goes
    // back for reuse even when executing throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
    this.__db.beginTransaction();
    try {
      // The count of deleted rows that this call returns is not used; an empty table simply
      // deletes nothing.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<TypingKeyInfo>> getAll() {
    final String _sql = "SELECT * FROM typingkeyinfo";
    // One query holder per getAll call, captured by the LiveData below and reused on each
    // recompute; it is released in finalize.
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<TypingKeyInfo>>() {
      // Created lazily on the first compute, so table tracking starts only once the LiveData first
      // computes.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TypingKeyInfo> compute() {
        if(_observer == null) {
          _observer = new InvalidationTracker.Observer("typingkeyinfo") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate makes the ComputableLiveData run compute again and publish the new list
              // to its observers.
              invalidate();
            }
          };
          // Registered weakly, so the tracker does not keep the observer alive; it stays
          // registered while this ComputableLiveData holds _observer.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs on the ComputableLiveData's background executor rather than on the caller's thread.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are looked up by name once per query, so they don't depend on the column order
          // of SELECT *; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfKeyLabel = _cursor.getColumnIndexOrThrow("key_label");
          final int _cursorIndexOfTouchX = _cursor.getColumnIndexOrThrow("touch_x");
          final int _cursorIndexOfTouchY = _cursor.getColumnIndexOrThrow("touch_y");
          final int _cursorIndexOfKeyboardWidth = _cursor.getColumnIndexOrThrow("keyboard_width");
          final int _cursorIndexOfKeyboardHeight = _cursor.getColumnIndexOrThrow("keyboard_height");
          final int _cursorIndexOfKeyWidth = _cursor.getColumnIndexOrThrow("key_width");
          final int _cursorIndexOfKeyHeight = _cursor.getColumnIndexOrThrow("key_height");
          final int _cursorIndexOfTouchDownStartTime = _cursor.getColumnIndexOrThrow("tp_start");
          final int _cursorIndexOfTouchDownEndTime = _cursor.getColumnIndexOrThrow("tp_end");
          final int _cursorIndexOfTouchUpEndTime = _cursor.getColumnIndexOrThrow("tp_up_end");
          // Pre-sized to the row count; an empty table yields an empty list, never null.
          final List<TypingKeyInfo> _result = new ArrayList<TypingKeyInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpKeyLabel;
            // A NULL key_label comes back as null, mirroring the bindNull branch of the insert
            // adapters.
            _tmpKeyLabel = _cursor.getString(_cursorIndexOfKeyLabel);
            final float _tmpTouchX;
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
            final TypingKeyInfo _item;
            // The constructor has no id parameter, so the stored key is read and set just after.
            _item = new TypingKeyInfo(_tmpKeyLabel,_tmpTouchX,_tmpTouchY,_tmpKeyboardWidth,_tmpKeyboardHeight,_tmpKeyWidth,_tmpKeyHeight,_tmpTouchDownStartTime,_tmpTouchDownEndTime,_tmpTouchUpEndTime);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query holder once this LiveData object is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<TypingKeyInfo>> getTypingKeyInfo(String keyLabel) {
    // Same mapping as getAll; only the WHERE clause and its one bound argument differ.
    final String _sql = "SELECT * FROM typingkeyinfo WHERE key_label LIKE ?";
    // The 1 is the number of ? placeholders in _sql.
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null label binds NULL, and key_label LIKE NULL is never true in SQLite, so the list comes
    // back empty.
    if(keyLabel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyLabel);
    }
    // The argument is bound once, here, and every recompute reuses it; another label needs a fresh
    // call and a new LiveData.
    return new ComputableLiveData<List<TypingKeyInfo>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TypingKeyInfo> compute() {
        if(_observer == null) {
          _observer = new InvalidationTracker.Observer("typingkeyinfo") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfKeyLabel = _cursor.getColumnIndexOrThrow("key_label");
          final int _cursorIndexOfTouchX = _cursor.getColumnIndexOrThrow("touch_x");
          final int _cursorIndexOfTouchY = _cursor.getColumnIndexOrThrow("touch_y");
          final int _cursorIndexOfKeyboardWidth = _cursor.getColumnIndexOrThrow("keyboard_width");
          final int _cursorIndexOfKeyboardHeight = _cursor.getColumnIndexOrThrow("keyboard_height");
          final int _cursorIndexOfKeyWidth = _cursor.getColumnIndexOrThrow("key_width");
          final int _cursorIndexOfKeyHeight = _cursor.getColumnIndexOrThrow("key_height");
          final int _cursorIndexOfTouchDownStartTime = _cursor.getColumnIndexOrThrow("tp_start");
          final int _cursorIndexOfTouchDownEndTime = _cursor.getColumnIndexOrThrow("tp_end");
          final int _cursorIndexOfTouchUpEndTime = _cursor.getColumnIndexOrThrow("tp_up_end");
          final List<TypingKeyInfo> _result = new ArrayList<TypingKeyInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpKeyLabel;
            _tmpKeyLabel = _cursor.getString(_cursorIndexOfKeyLabel);
            final float _tmpTouchX;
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
            final TypingKeyInfo _item;
            _item = new TypingKeyInfo(_tmpKeyLabel,_tmpTouchX,_tmpTouchY,_tmpKeyboardWidth,_tmpKeyboardHeight,_tmpKeyWidth,_tmpKeyHeight,_tmpTouchDownStartTime,_tmpTouchDownEndTime,_tmpTouchUpEndTime);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query holder, with its bound label, once this LiveData object is collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
