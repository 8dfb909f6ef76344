package com.naver.nelo.sdk.android.buffer

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.text.TextUtils

import app.diagnostics.StringUtil
import app.diagnostics.checkAndClearOldLocalData
import app.diagnostics.getInstallIdFile
import app.diagnostics.getLogger
import app.diagnostics.getVersionFile
import app.persistent.LogsCacheSizeValue
import app.persistent.PersistentLoader

import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.exceptions.UnexpectedSecurityException

import logbuffer.Base64Codec
import logbuffer.EventDatabaseHelper

import java.util.UUID

/**
 *
 * ContentProvider should handle the process dying unexpectedly. (crashes,
 * killed for memory, etc). Implementations should ensure that operations leave
 * any data stored in a consistent state in case the process is killed at any
 * point. Thus the ContentProvider should start automatically when a process
 * comes to life. There should be no reason to require the user to launch an
 * activity to get things started.
 */
class NeloDataContentProvider : ContentProvider() {
    private var dbHelper: EventDatabaseHelper? = null
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    /**
     * Set to false after the first SQLiteException and never set back. From then on every call
     * returns an empty result (0, null or the given uri) for this provider instance, including the
     * non-events paths.
     */
    private var dbWritable: Boolean = true
    /**
     * Set in onCreate. If loading failed there, reading it throws in the dispatch methods, and
     * insert and query catch and log that.
     */
    lateinit var persistentCacheSize: LogsCacheSizeValue

    /**
     * Initialize the content provider.
     */
    @Suppress("NewApi")
    override fun onCreate(): Boolean {
        // Always returns true so the provider stays registered; any failure is only logged.
        try {
            val context = this.context
            if (context != null) {
                val key = try {
                    context.applicationContext.packageName
                } catch (ue: UnsupportedOperationException) {
                    //in Mock for test case.
                    PACKAGE_NAME_FOR_TEST
                }
                // For example, "com.example.app.NeloDataContentProvider". This must match the
                // authority declared for the provider, or no path matches.
                val authority = "$key.$PATH_SUFFIX"

                // Paths are registered only when a context exists; otherwise every match returns
                // NO_MATCH.
                uriMatcher.addURI(authority, AUTHORITY_EVENTS, TYPE_EVENTS)
                uriMatcher.addURI(authority, AUTHORITY_EVENTS_CACHE_SIZE, TYPE_EVENTS_CACHE_SIZE)
                uriMatcher.addURI(authority, AUTHORITY_PROJECT_VERSION, TYPE_PROJECT_VERSION)
                uriMatcher.addURI(authority, AUTHORITY_INSTALL_ID, TYPE_INSTALL_ID)
                uriMatcher.addURI(authority, AUTHORITY_SUSPICIOUS_ANR, TYPE_SUSPICIOUS_ANR)

                dbHelper = EventDatabaseHelper(context)
            }
            if (context != null) {
                PersistentLoader.init(context)
            }
            persistentCacheSize =
                PersistentLoader.getCache("logs_cache_size") as LogsCacheSizeValue
        } catch (e: Throwable) {
            getLogger().e("NeloDataContentProvider, onCreate error", e)
        }

        return true
    }

    /**
     *
     * Delete rows from the events table.
     *
     * @param uri
     * The full URI of the request.
     * @param selection
     * An optional restriction to apply to rows when deleting.
     * @param selectionArgs
     * This can be null.
     * @return The number of rows affected.
     */
	override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
		if (!dbWritable) {
			getLogger().w("delete: The current DB is not writable! ")
			return 0
		}
		var count = 0
		try {
			// Only the events path deletes rows; any other URI returns 0.
			if (TYPE_EVENTS == uriMatcher.match(uri)) {
				try {
					count = dbHelper!!.writableDatabase.delete("events", selection, selectionArgs)
				} catch (e: SQLiteException) {
					dbWritable = false
					getLogger().w("db for delete turn not writable", e)
				}
			}
		} catch (t: Throwable) {
			getLogger().w("db delete error", t)
		}
		return count
	}

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     *
     * Implement this to handle requests to insert a new row.
     *
     * @param uri
     * The content:// URI of the insertion request.
     * @param values
     * A set of column_name/value pairs to add to the database.
     * @return The URI for the newly inserted item, or the given URI otherwise.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        var uriReturn: Uri? = uri
        if (!dbWritable) {
            getLogger().w("insert: The current DB is not writable! ")
            return uri
        }
        // Null or empty values are refused before the URI is matched, so non-event writes also
        // need at least one entry.
        if (values != null && values.size() != 0) {
            try {
                val type = uriMatcher.match(uri)
                if (type == TYPE_EVENTS) {
                    val db = try {
                        dbHelper!!.writableDatabase
                    } catch (e: SQLiteException) {
                        dbWritable = false
                        getLogger().w("db for insert turn not writable", e)
                        return uri
                    }

                    // All five columns must be present; otherwise nothing is written and the
                    // request URI is returned unchanged.
                    if (values.containsKey("data")
                        && values.containsKey("upload_mark")
                        && values.containsKey("created_at")
                        && values.containsKey("url")
                        && values.containsKey("log_type")
                    ) {
                        val rowID = db.insert("events", "_id", values)
                        // Appends the new row id, e.g. .../events/42. SQLiteDatabase.insert
                        // returns -1 on failure, which gives .../events/-1.
                        uriReturn = ContentUris.withAppendedId(uri, rowID)
                    } else
                        getLogger().w("insert: ContentValues missing necessary key! ")
                } else {
                    // Every non-events match, including NO_MATCH, goes here; unknown types fall
                    // through the when and write nothing.
                    dispatchInsert(type, uri, values)
                    uriReturn = uri
                }
            } catch (t: Throwable) {
                getLogger().w("db insert error", t)
                uriReturn = uri
            }

        } else
            getLogger().w("insert: ContentValues error!")
        return uriReturn
    }

    /**
     *
     * Perform a query to the database.
     *
     * @param uri
     * The content:// URI of the query.
     * @param projection
     * A list of columns to return.
     * @param selection
     * The where clause.
     * @param selectionArgs
     * The where clause arguments.
     * @param sortOrder
     * The sort order.
     * @return A cursor containing the results of the query.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        var returnCursor: Cursor? = null
        if (!dbWritable) {
            getLogger().w("query: The current DB is not available! ")
            return returnCursor
        }
        try {

            val type = uriMatcher.match(uri)
            if (type == TYPE_EVENTS) {
                returnCursor = try {
                    // Opens the database in write mode even for reads, so an open failure here
                    // also disables inserts, updates and deletes.
                    dbHelper!!.writableDatabase.query(
                        "events", projection, selection, selectionArgs, null, null, sortOrder
                    )
                } catch (e: SQLiteException) {
                    dbWritable = false
                    getLogger().w("db for query turn not writable", e)
                    return returnCursor
                }
            } else {
                // Non-events URIs get a cursor with one row and one column.
                returnCursor = dispatchQuery(type, selection)
            }
        } catch (e: Exception) {
            getLogger().w("db query error", e)
        }

        return returnCursor
    }

    /**
     *
     * Update the database.
     *
     * @param uri
     * The content:// URI of the query.
     * @param values
     * The column/value pairs to update.
     * @param selection
     * An optional restriction to apply to rows when updating.
     * @param selectionArgs
     * This can be null.
     * @return The number of rows affected.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        var count = 0
        if (!dbWritable) {
            getLogger().w("update: The current DB is not writable! ")
            return count
        }
        try {

            val db = try {
                dbHelper!!.writableDatabase
            } catch (e: SQLiteException) {
                dbWritable = false
                getLogger().w("db for update turn not writable", e)
                return count
            }

            // Always targets the events table, whatever the URI.
            count = db.update("events", values, selection, selectionArgs)
        } catch (e: Exception) {
            getLogger().w("db update error", e)
        }

        return count
    }

    /**
     *
     * Insert multiple rows.
     *
     * @param uri
     * The content:// URI of the query.
     * @param values
     * An array of ContentValues.
     * @return The number of values given, or 0 if the transaction could not be started.
     */
    override fun bulkInsert(uri: Uri, values: Array<ContentValues>): Int {
        if (!dbWritable) {
            getLogger().w("bulkInsert: The current DB is not writable! ")
            return 0
        }
        var count = 0
        var db: SQLiteDatabase? = null
        try {

            db = try {
                dbHelper!!.writableDatabase
            } catch (e: SQLiteException) {
                dbWritable = false
                getLogger().w("db for bulk insert turn not writable", e)
                return 0
            }

            // Wraps all the per-row inserts in one transaction so they commit together.
            db!!.beginTransaction()

            // Returns the number of rows given, not the number written; rows that insert skips
            // still count.
            count = values.size
            for (i in 0 until count) {
                insert(uri, values[i])
            }
            db!!.setTransactionSuccessful()
        } catch (e: Exception) {
            getLogger().w("db bulk insert error", e)
        } finally {
            // Runs on every path. Without setTransactionSuccessful the transaction rolls back.
            if (db != null) {
                db!!.endTransaction()
            }
        }

        return count
    }

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        super.attachInfo(context, info)
        // super.attachInfo calls onCreate, so AppLogger is set up only after onCreate has run.
        AppLogger.init(context!!)
    }

    @Throws(UnexpectedSecurityException::class)
    private fun dispatchInsert(type: Int, uri: Uri, values: ContentValues) {
        when (type) {
            // Each type locks on its own constant, so its write and its matching query branch
            // don't interleave.
            TYPE_EVENTS_CACHE_SIZE -> synchronized(TYPE_EVENTS_CACHE_SIZE as Any) {
                persistentCacheSize.save(values.getAsLong("events_cache_size"))
            }
            TYPE_INSTALL_ID -> synchronized(TYPE_INSTALL_ID as Any) {
                Base64Codec.encodeToFile(
                    values.getAsString("install_id"),
                    context!!.getInstallIdFile()
                )
            }
            TYPE_PROJECT_VERSION -> synchronized(TYPE_PROJECT_VERSION as Any) {
                val projectVersion = values.getAsString("project_version")
                val projectToken = values.getAsString("project_token")
                Base64Codec.encodeToFile(
                    projectVersion,
                    context!!.getVersionFile(Base64Codec.encodeString(projectToken))
                )
            }
            TYPE_SUSPICIOUS_ANR -> synchronized(TYPE_SUSPICIOUS_ANR as Any) {
                val suspiciousAnrString = values.getAsString("suspicious_anr")
                val applicationContext = context!!
                val prefs = applicationContext.getSharedPreferences("Nelo_prefs", Context.MODE_PRIVATE)
                // commit() writes synchronously, so a query right after this returns the new
                // value.
                prefs.edit().putString("suspicious_anr", suspiciousAnrString).commit()
            }
        }
    }

    @Throws(UnexpectedSecurityException::class)
    private fun dispatchQuery(type: Int, selection: String?): Cursor {
        var key: String? = null
        var value: Any? = null
        when (type) {
            TYPE_EVENTS_CACHE_SIZE -> synchronized(TYPE_EVENTS_CACHE_SIZE as Any) {
                value = persistentCacheSize.getValue()
                key = "events_cache_size"
            }
            TYPE_INSTALL_ID -> synchronized(TYPE_INSTALL_ID as Any) {
                var string: String = "-"
                val applicationContext: Context = context!!
                // The first query creates and stores a random install id and clears old local
                // data; later queries read the stored id.
                if (applicationContext.getInstallIdFile().exists()) {
                    string = Base64Codec.decodeFromFile(
                        applicationContext.getInstallIdFile(),
                        "-"
                    ) ?: "-"
                } else {
                    AppLogger.isEnabled = true
                    val uuid = UUID.randomUUID()
                    string = StringUtil.orDefault(uuid, "-")
                    if (!TextUtils.isEmpty(string)) {
                        Base64Codec.encodeToFile(string, applicationContext.getInstallIdFile())
                    }
                    checkAndClearOldLocalData(applicationContext)
                }
                value = string
                key = "install_id"
            }
            TYPE_PROJECT_VERSION -> synchronized(TYPE_PROJECT_VERSION as Any) {
                val defaultValue = "NoSavedVersion"
                // The project token comes in through selection. If it is null this throws, and
                // query logs the error and returns null.
                val projectToken = Base64Codec.encodeString(selection!!)
                val applicationContext = context!!
                value = Base64Codec.decodeFromFile(
                    applicationContext.getVersionFile(projectToken),
                    defaultValue
                )
                key = "project_version"
            }
            TYPE_SUSPICIOUS_ANR -> synchronized(TYPE_SUSPICIOUS_ANR as Any) {
                val applicationContext = context
                if (applicationContext != null) {
                    // Null when no suspicious ANR has been saved.
                    value = applicationContext.getSharedPreferences("Nelo_prefs", Context.MODE_PRIVATE)?.getString(
                        "suspicious_anr", null
                    )
                }
                key = "suspicious_anr"
            }
        }
        val cursor = MatrixCursor(arrayOf(key))
        cursor.addRow(arrayOf(value))
        return cursor
    }

    companion object {
        private const val PATH_SUFFIX = "NeloDataContentProvider"

        internal const val AUTHORITY_EVENTS = "events"
        internal const val AUTHORITY_EVENTS_CACHE_SIZE = "events_cache_size"
        internal const val AUTHORITY_PROJECT_VERSION = "project_version"
        internal const val AUTHORITY_INSTALL_ID = "install_id"
        internal const val AUTHORITY_SUSPICIOUS_ANR = "suspicious_anr"

        internal const val PACKAGE_NAME_FOR_TEST = "com.naver.nelo.sdk.android.test"

        private const val TYPE_EVENTS = 1
        private const val TYPE_EVENTS_CACHE_SIZE = 2
        private const val TYPE_PROJECT_VERSION = 4
        private const val TYPE_INSTALL_ID = 3
        private const val TYPE_SUSPICIOUS_ANR = 5
    }
}
