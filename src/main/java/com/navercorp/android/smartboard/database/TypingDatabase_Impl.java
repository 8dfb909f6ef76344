/*
 * Room database implementation for a single table, TypingKeyInfo, at schema version 1.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates that table
 * and passes lifecycle events on to the registered callbacks. onOpen also stores the open database
 * and starts the invalidation tracker, which watches only TypingKeyInfo. The DAO is built lazily,
 * once per database object, and then shared. clearAllTables empties the table off the main thread.
 */
package com.navercorp.android.smartboard.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.typing.TypingKeyDao;
import app.typing.TypingKeyDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class TypingDatabase_Impl extends TypingDatabase {
  /**
   * Cached DAO. It is volatile so that the unlocked null check in getTypingDao sees an instance
   * that another thread has fully built.
   */
  private volatile TypingKeyDao _typingKeyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version, which Room compares with the stored
    // version to decide whether migrations or a destructive recreate run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TypingKeyInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_label` TEXT, `touch_x` REAL NOT NULL, `touch_y` REAL NOT NULL, `keyboard_width` INTEGER NOT NULL, `keyboard_height` INTEGER NOT NULL, `key_width` INTEGER NOT NULL, `key_height` INTEGER NOT NULL, `tp_start` INTEGER NOT NULL, `tp_end` INTEGER NOT NULL, `tp_up_end` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Keeps the identity hash in one fixed row. Room reads it back on open and compares it
        // with the first hash passed to RoomOpenHelper, so the two strings must change together
        // whenever the table definition changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '238d1985e27e71416c36250bcb52a803')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `TypingKeyInfo`");
        // mCallbacks can be null, so each callback loop checks it first; here every callback is
        // told that the data was dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before any callback runs, so
        // a callback already sees an open, tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of TypingKeyInfo. Each Column gives the name, type affinity, not-null
        // flag and primary-key position, so id is the only key column (position 1) and key_label
        // is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsTypingKeyInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsTypingKeyInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypingKeyInfo.put("key_label", new TableInfo.Column("key_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypingKeyInfo.put("touch_x", new TableInfo.Column("touch_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypingKeyInfo.put("touch_y", new TableInfo.Column("touch_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypingKeyInfo.put("keyboard_width", new TableInfo.Column("keyboard_width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypingKeyInfo.put("keyboard_height", new TableInfo.Column("keyboard_height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypingKeyInfo.put("key_width", new TableInfo.Column("key_width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypingKeyInfo.put("key_height", new TableInfo.Column("key_height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypingKeyInfo.put("tp_start", new TableInfo.Column("tp_start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypingKeyInfo.put("tp_end", new TableInfo.Column("tp_end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypingKeyInfo.put("tp_up_end", new TableInfo.Column("tp_up_end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTypingKeyInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTypingKeyInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTypingKeyInfo = new TableInfo("TypingKeyInfo", _columnsTypingKeyInfo, _foreignKeysTypingKeyInfo, _indicesTypingKeyInfo);
        // Reads the real table from the file. Any difference in columns, foreign keys or indices
        // (none are expected) fails validation, and the message carries both the expected and the
        // found descriptions.
        final TableInfo _existingTypingKeyInfo = TableInfo.read(_db, "TypingKeyInfo");
        if (! _infoTypingKeyInfo.equals(_existingTypingKeyInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "TypingKeyInfo(com.navercorp.android.smartboard.database.TypingKeyInfo).\n"
                  + " Expected:\n" + _infoTypingKeyInfo + "\n"
                  + " Found:\n" + _existingTypingKeyInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "238d1985e27e71416c36250bcb52a803", "5554029bb7112e21a7f01dfebaa1c726");
    // The helper keeps the configured file name and routes create, upgrade and open events through
    // _openCallback, using the open helper factory from the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so invalidations come only from writes to
    // TypingKeyInfo.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TypingKeyInfo");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the delete
    // and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TypingKeyInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete fails. A full WAL checkpoint moves the log into the main file, and
      // VACUUM is skipped while an enclosing transaction is open, since SQLite cannot vacuum
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to the converter classes it needs, so Room can check that each one was
    // supplied to the builder.
    _typeConvertersMap.put(TypingKeyDao.class, TypingKeyDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migrations, so this set and the migration list below are both empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public TypingKeyDao getTypingDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each creating one.
    if (_typingKeyDao != null) {
      return _typingKeyDao;
    } else {
      synchronized(this) {
        if(_typingKeyDao == null) {
          _typingKeyDao = new TypingKeyDaoImpl(this);
        }
        return _typingKeyDao;
      }
    }
  }
}
