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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.typing.InputTextDao;
import app.typing.InputTextDaoImpl;

/**
 * The table, column and hash strings here must match the InputText entity, or schema validation
 * fails when the database opens.
 */
public final class InputTextDatabase_Impl extends InputTextDatabase {

private volatile InputTextDao _inputTextDao;

@Override
@NonNull
protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
  // Delegate version 1 must equal the version declared on InputTextDatabase.
  final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
    @Override
    public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
      // id autoincrements, add_stream may be null, and expire_time is required.
      db.execSQL("CREATE TABLE IF NOT EXISTS `InputTextInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `add_stream` TEXT, `expire_time` INTEGER NOT NULL)");
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // The identity hash stored here must equal the first hash passed to RoomOpenHelper below.
      // Room compares the two when opening.
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '54be8951bb68e17e408951a9c03544bb')");
    }

    @Override
    public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
      // Callbacks are told about destructive migration only after the table is dropped.
      db.execSQL("DROP TABLE IF EXISTS `InputTextInfo`");
      if (mCallbacks != null) {
        for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
          mCallbacks.get(_i).onDestructiveMigration(db);
        }
      }
    }

    @Override
    public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      if (mCallbacks != null) {
        for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
          mCallbacks.get(_i).onCreate(db);
        }
      }
    }

    @Override
    public void onOpen(@NonNull final SupportSQLiteDatabase db) {
      // mDatabase and the invalidation tracker are set before callbacks run, so callbacks get an
      // initialized database.
      mDatabase = db;
      internalInitInvalidationTracker(db);
      if (mCallbacks != null) {
        for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
          mCallbacks.get(_i).onOpen(db);
        }
      }
    }

    @Override
    public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
    }

    @Override
    @NonNull
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
      // The notNull flags and primary key positions must mirror the CREATE TABLE statement: id is
      // key position 1, the others 0. Any difference fails validation, with Expected and Found
      // both in the message.
      final HashMap<String, TableInfo.Column> _columnsInputTextInfo = new HashMap<String, TableInfo.Column>(3);
      _columnsInputTextInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
      _columnsInputTextInfo.put("add_stream", new TableInfo.Column("add_stream", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
      _columnsInputTextInfo.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
      final HashSet<TableInfo.ForeignKey> _foreignKeysInputTextInfo = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesInputTextInfo = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoInputTextInfo = new TableInfo("InputTextInfo", _columnsInputTextInfo, _foreignKeysInputTextInfo, _indicesInputTextInfo);
      final TableInfo _existingInputTextInfo = TableInfo.read(db, "InputTextInfo");
      if (!_infoInputTextInfo.equals(_existingInputTextInfo)) {
        return new RoomOpenHelper.ValidationResult(false, "InputTextInfo(com.navercorp.android.smartboard.database.InputTextInfo).\n"
                + " Expected:\n" + _infoInputTextInfo + "\n"
                + " Found:\n" + _existingInputTextInfo);
      }
      return new RoomOpenHelper.ValidationResult(true, null);
    }
  }, "54be8951bb68e17e408951a9c03544bb", "e84cb86682041cb0fa71f4790834abc7");
  final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
  final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  return _helper;
}

@Override
@NonNull
protected InvalidationTracker createInvalidationTracker() {
  final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
  final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
  // InputTextInfo is the only observed table; there are no shadow or view tables.
  return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "InputTextInfo");
}

@Override
public void clearAllTables() {
  // Throws if called on the main thread.
  super.assertNotMainThread();
  final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
  try {
    super.beginTransaction();
    _db.execSQL("DELETE FROM `InputTextInfo`");
    super.setTransactionSuccessful();
  } finally {
    super.endTransaction();
    // After the transaction ends, a full WAL checkpoint runs, then VACUUM to reclaim space. VACUUM
    // cannot run inside a transaction, hence the inTransaction check.
    _db.query("PRAGMA wal_checkpoint(FULL)").close();
    if (!_db.inTransaction()) {
      _db.execSQL("VACUUM");
    }
  }
}

@Override
@NonNull
protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
  final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
  _typeConvertersMap.put(InputTextDao.class, InputTextDaoImpl.getRequiredConverters());
  return _typeConvertersMap;
}

@Override
@NonNull
public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
  final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
  return _autoMigrationSpecsSet;
}

@Override
@NonNull
public List<Migration> getAutoMigrations(
    @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
  final List<Migration> _autoMigrations = new ArrayList<Migration>();
  return _autoMigrations;
}

@Override
public InputTextDao getInputTextDao() {
  // Double-checked locking. The volatile field lets the unlocked read see a fully built DAO, and
  // at most one DAO is created.
  if (_inputTextDao != null) {
    return _inputTextDao;
  } else {
    synchronized(this) {
      if(_inputTextDao == null) {
        _inputTextDao = new InputTextDaoImpl(this);
      }
      return _inputTextDao;
    }
  }
}
}
