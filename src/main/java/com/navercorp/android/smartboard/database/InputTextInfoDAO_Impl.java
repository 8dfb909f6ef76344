/*
 * Implements InputTextInfoDAO on top of Room's helper classes. The constructor prepares four
 * statement helpers bound to the same RoomDatabase, and each write method runs one of them inside
 * its own transaction. getAll returns LiveData whose value comes from querying the whole table; an
 * invalidation observer, registered on the first compute, makes it re-run whenever the table
 * changes. The pooled read query is handed back only when the ComputableLiveData is finalized.
 */
package com.navercorp.android.smartboard.database;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import android.database.Cursor;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class InputTextInfoDAO_Impl implements InputTextInfoDAO {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertOrReplaceAdapter;
    private final EntityInsertionAdapter insertAbortAdapter;
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public InputTextInfoDAO_Impl(RoomDatabase database) {
        this.database = database;
        // Placeholders are bound in column order: 1 id, 2 add_stream, 3 expire_time. nullif(?, 0)
        // turns an unset id of 0 into NULL so SQLite generates a new key, while an existing
        // nonzero id has its row replaced. Example: an entity built with id 0 gets a fresh id, and
        // one with id 5 overwrites row 5.
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<InputTextInfo>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `InputTextInfo`(`id`,`add_stream`,`expire_time`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InputTextInfo value) {
                stmt.bindLong(1, value.getId());
                // A null addStream is bound with bindNull so that the column stores SQL NULL.
                if(value.getAddStream() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAddStream());
                }

                stmt.bindLong(3, value.getExpireTime());
            }
        };
        this.insertAbortAdapter = new EntityInsertionAdapter<InputTextInfo>(database) {
            @Override
            public String createQuery() {
                // The same statement with OR ABORT, so a duplicate nonzero id makes the insert
                // throw instead of replacing, and setTransactionSuccessful() below is skipped.
                return "INSERT OR ABORT INTO `InputTextInfo`(`id`,`add_stream`,`expire_time`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InputTextInfo value) {
                stmt.bindLong(1, value.getId());
                if(value.getAddStream() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAddStream());
                }

                stmt.bindLong(3, value.getExpireTime());
            }
        };
        // Deletes by primary key only: the other fields of the passed entity are ignored, and an
        // id with no row deletes nothing.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<InputTextInfo>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `InputTextInfo` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InputTextInfo value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // One compiled statement is shared across calls, so acquire() and release() in delete()
        // must stay paired.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "Delete FROM inputTextInfo";
                return query;
            }
        };
    }

    @Override
    public void insert(InputTextInfo inputTextInfo) {
        // setTransactionSuccessful() is reached only when the statement did not throw, while
        // endTransaction() in finally runs on every path. Keep this order in each method.
        this.database.beginTransaction();

        try {
            this.insertOrReplaceAdapter.insert(inputTextInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void insertAll(InputTextInfo... inputTextInfos) {
        this.database.beginTransaction();

        try {
            // The whole array goes into one transaction, so if any row aborts on a duplicate id,
            // none of the rows are kept.
            this.insertAbortAdapter.insert(inputTextInfos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void delete(InputTextInfo inputTextInfo) {
        this.database.beginTransaction();

        try {
            // handle() runs the keyed DELETE, and its affected-row count is discarded.
            this.deleteAdapter.handle(inputTextInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void delete() {
        // The statement is obtained before beginTransaction() and handed back through release(stmt)
        // in finally, after endTransaction(), on every path.
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }

    }

    @Override
    public LiveData<List<InputTextInfo>> getAll() {
        // The query has no bind arguments. It is acquired once per getAll() call and then reused
        // for every recompute of this LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM inputtextinfo", 0);
        return (new ComputableLiveData<List<InputTextInfo>>() {
            // Held here because addWeakObserver keeps only a weak reference; without this field
            // the observer could be collected and updates would stop.
            private InvalidationTracker.Observer observer;

            // ComputableLiveData calls this when the LiveData becomes active and again after each
            // invalidate().
            @Override
            public List<InputTextInfo> compute() {
                return queryList();
            }

            protected List<InputTextInfo> queryList() {
                // Registers only on the first compute, so later recomputes do not add more
                // observers.
                if(this.observer == null) {
                    this.observer = new InvalidationTracker.Observer("inputtextinfo") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Any change to the table marks the data stale, so compute() runs
                            // again and the LiveData emits a fresh list.
                            invalidate();
                        }
                    };
                    InputTextInfoDAO_Impl.this.database.getInvalidationTracker().addWeakObserver(this.observer);
                }

                Cursor _cursor = InputTextInfoDAO_Impl.this.database.query(_statement);

                List<InputTextInfo> _result;
                try {
                    // Column positions are looked up by name; a missing column throws
                    // IllegalArgumentException before any row is read.
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfAddStream = _cursor.getColumnIndexOrThrow("add_stream");
                    int _cursorIndexOfExpireTime = _cursor.getColumnIndexOrThrow("expire_time");
                    // Presized to the row count; an empty table gives an empty list, not null.
                    _result = new ArrayList<>(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        String _tmpAddStream;
                        _tmpAddStream = _cursor.getString(_cursorIndexOfAddStream);
                        long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                        // The constructor takes no id, so the stored key is set afterwards.
                        InputTextInfo _item = new InputTextInfo(_tmpAddStream, _tmpExpireTime);
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.add(_item);
                    }
                } finally {
                    // The cursor is closed on every path, including when reading a column throws.
                    _cursor.close();
                }

                return _result;
            }

            // Returns the pooled query once this LiveData source is garbage collected; until then
            // the statement stays acquired.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }).getLiveData();
    }
}
