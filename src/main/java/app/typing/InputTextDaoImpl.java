/*
 * Implements InputTextDao on a RoomDatabase. The constructor prepares statement helpers tied to
 * that database, and insert and clearAll each run one of them inside a database transaction, so a
 * failed statement leaves the table as it was. The bind methods must fill placeholders in the same
 * order as the column lists in their SQL strings.
 */
package app.typing;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InputTextDaoImpl implements InputTextDao {
  // Database that owns the transactions and compiles every statement below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InputText> __insertionAdapterOfInputText;

  private final EntityInsertionAdapter<InputText> __insertionAdapterOfInputText_1;

  private final EntityDeletionOrUpdateAdapter<InputText> __deletionAdapterOfInputText;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public InputTextDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Placeholders 1 to 3 follow the column list in createQuery; a null stream is bound as SQL
    // NULL rather than passed to bindString.
    this.__insertionAdapterOfInputText = new EntityInsertionAdapter<InputText>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final InputText value) {
        stmt.bindLong(1, value.getId());
        if (value.getAddStream() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddStream());
        }
        stmt.bindLong(3, value.getExpireTime());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new key: a fresh InputText
        // with id 0 gets the next free id, while id 5 would overwrite row 5 under OR REPLACE.
        return "INSERT OR REPLACE INTO `InputTextInfo` (`id`,`add_stream`,`expire_time`) VALUES (nullif(?, 0),?,?)";
      }
    };
    // Binds exactly like the adapter above; only the conflict clause in its query differs.
    this.__insertionAdapterOfInputText_1 = new EntityInsertionAdapter<InputText>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final InputText value) {
        stmt.bindLong(1, value.getId());
        if (value.getAddStream() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddStream());
        }
        stmt.bindLong(3, value.getExpireTime());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, an id that already exists makes the statement fail instead of replacing
        // the row.
        return "INSERT OR ABORT INTO `InputTextInfo` (`id`,`add_stream`,`expire_time`) VALUES (nullif(?, 0),?,?)";
      }
    };
    this.__deletionAdapterOfInputText = new EntityDeletionOrUpdateAdapter<InputText>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final InputText value) {
        // Only the primary key is bound, matching the single placeholder in the WHERE clause.
        stmt.bindLong(1, value.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `InputTextInfo` WHERE `id` = ?";
      }
    };
    // One compiled DELETE reused across calls: acquire hands it out and release returns it, so
    // each acquire needs a matching release.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "Delete FROM inputTextInfo";
        return _query;
      }
    };
  }


  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column is a plain string or number.
    return Collections.emptyList();
  }

  @Override
  public void clearAll() {
    // Room check that throws when a suspending transaction is in progress, keeping this blocking
    // call out of it.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      // endTransaction commits only if setTransactionSuccessful was reached, so an exception from
      // executeUpdateDelete rolls the delete back.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Outer finally returns the shared statement even when the transaction throws, so the next
      // clearAll can acquire it.
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void insert(final InputText userTyping) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the OR REPLACE adapter, which matches the REPLACE conflict strategy declared on the
      // interface.
      __insertionAdapterOfInputText.insert(userTyping);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
