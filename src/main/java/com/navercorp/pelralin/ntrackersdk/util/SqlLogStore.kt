/*
 * Keeps log entries in one SQLite table, with each entry's data Base64-encoded next to its
 * timestamp under an autoincrement ID. Callers insert entries, read up to maxCount of them back as
 * LogEntry objects, delete them by ID, and call truncateEntries to trim the table once it reaches
 * maxCount. DatabaseHelper creates the table on first open and drops and recreates it on upgrade.
 * If the helper could not be built, the query and write methods return empty or failure values
 * without touching the database. Their exceptions are logged only when logging is enabled and
 * otherwise swallowed.
 */
package com.navercorp.pelralin.ntrackersdk.util

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import android.util.Base64
import event.log.LogEntry

class SqlLogStore (context: Context, private val tableName: String) {

    companion object {
        private val TAG = SqlLogStore::class.java.simpleName
    }

    private var dbHelper: SQLiteOpenHelper? = null
    /**
     * Limits how many rows getEntries reads, and is the row count at which truncateEntries starts
     * deleting.
     */
    private var maxCount = 2048 // Defaults to 2k entries
    /**
     * Extra rows removed beyond the overflow on each truncation.
     */
    private var truncateCount = 100 // Defaults to at least truncate 100 entries

    init {
        // The table name is interpolated into SQL text, so an empty one is rejected before the
        // helper is built.
        if (TextUtils.isEmpty(tableName)) {
            throw IllegalArgumentException("tableName")
        }

        try {
            // The two literals differ, so this always opens pelralin_log_v1.db. The helper opens
            // it lazily, and onCreate reads tableName, which is already set.
            dbHelper = DatabaseHelper(context, if ("pelralin".contentEquals("pelralinExt")) "pelralin_ext_log_v1.db" else "pelralin_log_v1.db", this)
        } catch (ignore: Exception) {
        }
    }

    private fun decodeBase64(data: String): String {
        val decoded = Base64.decode(data, Base64.NO_WRAP)
        return String(decoded, Charsets.UTF_8)
    }

    private fun encodeBase64 (data: String): String {
        val decoded = data.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(decoded, Base64.NO_WRAP)
    }

    private fun isUnavailable(): Boolean {
        return dbHelper == null
    }

    private fun buildCreateTableSql(tableName: String): String {
        return "CREATE TABLE IF NOT EXISTS $tableName" +
                "(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TIMESTAMP LONG NOT NULL," +
                "JSONDATA TEXT NOT NULL)"
    }

    fun getEntryCount(): Int {
        if (isUnavailable()) return 0

        return try {
            DatabaseUtils.queryNumEntries(dbHelper!!.readableDatabase, tableName).toInt()
        } catch (e: Exception) {
            PelraLinLogger.debugIfEnabled(TAG, "exception : ${e.message}")
            0
        }
    }

    fun clearEntries() {
        if (isUnavailable()) return

        try {
            dbHelper?.writableDatabase?.delete(tableName, null, null)
            PelraLinLogger.debugIfEnabled(TAG, "deleteAllEntries ($tableName)")
        } catch (e: Exception) {
            PelraLinLogger.debugIfEnabled(TAG, "exception : ${e.message}")
        }
    }

    fun deleteEntries(idList: List<Long>) {
        if (isUnavailable()) return

        try {
            // IDs are joined into the SQL text, so [3, 7] gives "ID IN (3, 7)".
            val idsString = TextUtils.join(", ", idList)
            PelraLinLogger.debugIfEnabled(TAG, "deleteEntries ($tableName) : ${idList.size}")
            dbHelper?.writableDatabase?.delete(tableName, "ID IN ($idsString)", null)
        } catch (e: Exception) {
            PelraLinLogger.debugIfEnabled(TAG, "exception : ${e.message}")
        }
    }

    fun getEntries(): MutableList<LogEntry> {
        val list = mutableListOf<LogEntry>()
        val needRemoveIds = mutableListOf<Long>()

        if (isUnavailable()) return list

        var c: Cursor? = null
        try {
            val selectQuery = "SELECT * FROM $tableName LIMIT $maxCount"

            val db = dbHelper?.readableDatabase
            c = db?.rawQuery(selectQuery, null)

            // Columns are read by position, matching the ID, TIMESTAMP, JSONDATA order in the
            // CREATE statement.
            if (c?.moveToFirst() == true) {
                do {
                    val id = c.getLong(0)
                    val timestamp = c.getLong(1)
                    val jsonData = c.getString(2)
                    val entry = LogEntry.create(timestamp, decodeBase64(jsonData), id, true)
                    // Rows for which LogEntry.create returns null are collected and deleted
                    // afterwards, so they are not read again.
                    if (entry != null) {
                        list.add(entry)
                    } else {
                        needRemoveIds.add(id)
                    }
                } while (c.moveToNext())
            }
        } catch (e: Exception) {
            PelraLinLogger.debugIfEnabled(TAG, "exception : ${e.message}")
        } finally {
            c?.close()
            // This runs in finally, so rows flagged before an exception are still removed, after
            // the cursor is closed.
            if (needRemoveIds.isNotEmpty()) {
                deleteEntries(needRemoveIds)
            }
        }

        PelraLinLogger.debugIfEnabled(TAG, "getEntries ($tableName) : ${list.size}")
        return list
    }

    /**
     * Synchronized on this store, so concurrent inserts run one at a time. Returns the new row ID,
     * or -1 when the store is unavailable or the insert fails.
     */
    @Synchronized
    fun insertEntry(entry: LogEntry): Long {
        if (isUnavailable()) return -1

        return try {
            val db = dbHelper?.writableDatabase
            val values = ContentValues()
            values.put("TIMESTAMP", entry.timestamp)
            values.put("JSONDATA", encodeBase64(entry.data))
            // Inserting Row
            return db!!.insert(tableName, null, values)
        } catch (e: Exception) {
            PelraLinLogger.debugIfEnabled(TAG, "exception : ${e.message}")
            -1
        }
    }

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    fun setTruncateCount(truncateCount: Int) {
        this.truncateCount = truncateCount
    }

    fun truncateEntries() {
        if (isUnavailable()) return

        val count = getEntryCount()
        if (count < maxCount) return

        try {
            val db = dbHelper?.writableDatabase
            // Deletes the overflow plus truncateCount. With maxCount 2048, truncateCount 100 and
            // 2050 rows, 102 rows are deleted, leaving 1948.
            val recordsToDelete = truncateCount + count.coerceAtLeast(0) - maxCount
            db!!.delete(
                tableName,"ID IN (SELECT ID FROM $tableName LIMIT $recordsToDelete )", null)
            PelraLinLogger.debugIfEnabled(TAG, "truncate ($tableName) : $recordsToDelete")
        } catch (e: Exception) {
            PelraLinLogger.debugIfEnabled(TAG, "exception : ${e.message}")
        }
    }

    /**
     * Holds the store so onCreate and onUpgrade can read its table name and reuse its CREATE
     * statement. The schema version defaults to 1.
     */
    private class DatabaseHelper(context: Context, name: String, private val store: SqlLogStore, factory: SQLiteDatabase.CursorFactory? = null, version: Int = 1):
        SQLiteOpenHelper(context, name, factory, version) {

        override fun onCreate(db: SQLiteDatabase) {
            try {
                PelraLinLogger.debugIfEnabled(TAG, "onCreate : ${store.tableName}")
                // Create Table
                db.execSQL(store.buildCreateTableSql(store.tableName))
            } catch (ignore: Exception) {

            }
        }

        /**
         * An upgrade discards every stored row, because the table is dropped before it is
         * recreated.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            try {
                PelraLinLogger.debugIfEnabled(TAG, "onUpgrade : ${store.tableName}")
                // Drop table
                db.execSQL("DROP TABLE IF EXISTS ${store.tableName}")
                onCreate(db)
            } catch (ignore: Exception) {

            }
        }
    }
}
