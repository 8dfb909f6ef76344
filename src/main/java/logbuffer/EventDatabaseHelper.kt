/*
 * Opens a SQLite database at schema version 2 that holds one events table, indexed on created_at.
 * When an existing database has any other version, both onUpgrade and onDowngrade drop the table
 * and create it again, so every stored row is lost. No data is migrated. The same CREATE TABLE and
 * CREATE INDEX statements appear three times and must be kept identical.
 */
package logbuffer

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.diagnostics.getLogger

/**
 * The last argument, 2, is the schema version; changing it makes the platform call onUpgrade or
 * onDowngrade on an existing database.
 */
internal class EventDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "nelologdata", null, 2) {
    companion object {}

    override fun onCreate(db: SQLiteDatabase) {
        getLogger().i("Creating a new Nelo DB")
        // Each row stores text data, a url, an integer log type, an integer upload mark and an
        // integer creation time, none of which may be null.
        db.execSQL(
            "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, url TEXT NOT NULL, log_type INTEGER NOT NULL, upload_mark INTEGER NOT NULL, created_at INTEGER NOT NULL);"
        )

        // The index on created_at supports filtering and ordering rows by creation time.
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS time_idx ON events (created_at);"
        )
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        getLogger().i("onDowngrade Nelo DB, oldVersion = $oldVersion, newVersion = $newVersion")
        // Dropping before creating lets the plain CREATE TABLE below succeed.
        db.execSQL("DROP TABLE IF EXISTS events")

        db.execSQL(
            "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, url TEXT NOT NULL, log_type INTEGER NOT NULL, upload_mark INTEGER NOT NULL, created_at INTEGER NOT NULL);"
        )

        db.execSQL(
            "CREATE INDEX IF NOT EXISTS time_idx ON events (created_at);"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        getLogger().i("Upgrading Nelo DB, oldVersion = $oldVersion, newVersion = $newVersion")
        // Upgrade takes the same destructive path as downgrade.
        db.execSQL("DROP TABLE IF EXISTS events")

        db.execSQL(
            "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, url TEXT NOT NULL, log_type INTEGER NOT NULL, upload_mark INTEGER NOT NULL, created_at INTEGER NOT NULL);"
        )

        db.execSQL(
            "CREATE INDEX IF NOT EXISTS time_idx ON events (created_at);"
        )
    }
}
