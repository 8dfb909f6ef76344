/*
 * Persists log events, a cache-size budget, per-project versions, an install id and a per-process
 * map of suspicious ANRs, all through a content provider whose authority is the app's package name
 * followed by NeloDataContentProvider. addJson deletes the oldest events until
 * calculateRequiredSpace is no longer positive, then inserts the event with a tab and its JSON
 * hash appended. calculateRequiredSpace weighs the database file size and the new event against
 * getCacheSize. getEvents reads rows back in ascending _id order, drops rows whose hash no longer
 * matches, and joins the rest into one JSON array stamped with a sendTime. The _id it reports fits
 * the "_id <= ?" rule of cleanupEventsBeforeId, and the methods that touch the events table are
 * synchronized on the object, so their provider calls do not interleave within one process.
 */
package logbuffer

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.anr.SuspiciousAnr
import com.naver.nelo.sdk.android.log.Log
import config.ConsentManager
import app.diagnostics.AppInfoUtils
import app.diagnostics.formatJson
import app.diagnostics.StringUtil
import app.diagnostics.getLogger
import java.io.File

/**
 * The object keeps a Context for as long as the process lives, and the annotation silences the
 * lint warning about holding one in a static field.
 */
@SuppressLint("StaticFieldLeak")
object StorageAdapter {

    private lateinit var mContext: Context
    private lateinit var mDatabaseFile: File
    /**
     * Memoized cache size read from the provider, where -1 means not loaded yet; only getCacheSize
     * writes it, and only outside the main process.
     */
    private var cachedCacheSize = -1L
    private lateinit var mEventsUri: Uri
    private lateinit var mCacheSizeUri: Uri
    private lateinit var mInstallIdUri: Uri
    private lateinit var mProjectVersionUri: Uri
    private lateinit var mSuspiciousAnrUri: Uri

    /**
     * Set once in init from the context taken from AppLogger and shared by every provider call
     * below.
     */
    lateinit var contentResolver: ContentResolver

    init {
        try {
            mContext = AppLogger.context
            // All five URIs share this prefix, so they address one provider whose authority embeds
            // the package name.
            val uriPrefix = "content://" + mContext.applicationContext.packageName
            contentResolver = mContext.contentResolver
            mDatabaseFile = mContext.getDatabasePath("nelologdata")
            mEventsUri = Uri.parse("$uriPrefix.NeloDataContentProvider/events")
            mCacheSizeUri = Uri.parse("$uriPrefix.NeloDataContentProvider/events_cache_size")
            mInstallIdUri = Uri.parse("$uriPrefix.NeloDataContentProvider/install_id")
            mProjectVersionUri = Uri.parse("$uriPrefix.NeloDataContentProvider/project_version")
            mSuspiciousAnrUri = Uri.parse("$uriPrefix.NeloDataContentProvider/suspicious_anr")
        } catch (e: Exception) {
            // On failure the lateinit fields stay unset, and touching them later throws
            // UninitializedPropertyAccessException, which the try blocks around the provider calls
            // catch and log.
            getLogger().w("StorageAdapter init error", e)
        }
    }

    /**
     * Does nothing.
     */
    fun reset() {
    }

    /**
     * Deletes all events in the database.
     */
    @Synchronized
    fun deleteAllEvents() {
        try {
            // A null selection deletes every row of the events table, whatever its url or
            // log_type.
            contentResolver.delete(mEventsUri, null, null)
        } catch (e: Exception) {
            getLogger().w("deleteAllEvents error", e)
        }
    }

    /**
     * Adds a JSON string to the database.
     */
    @Synchronized
    fun addJson(log: Log): Int {
        // Returned as the row count after the insert, or as -2 when trimming deletes nothing;
        // after a caught error it keeps whatever value it last held.
        var result = -1
        val jsonObject = log.getJsonObject()
        val projectUrl = log.projectUrl
        var cursor: Cursor? = null
        try {
            // Estimate the size the database will grow by adding this event.
            var spaceNecessary = calculateRequiredSpace(log)
            // Number of lowest-_id rows deleted per pass; it starts at one and stays between 1 and
            // 32 as the passes below double or halve it.
            var removedAhead = 1

            // If the database is larger than allotted then delete the oldest entries.
            while (spaceNecessary > 0) {
                getLogger().w("Not enough space will delete some old events to free $spaceNecessary bytes")
                // The deleted-row count comes back as 0 when no cursor is returned and as -1 on
                // error, and either ends addJson with -2 instead of looping again.
                result = cleanupEventsByNum(removedAhead)
                getLogger().i("cleanupEvents result: $result")
                if (result <= 0) {
                    getLogger().w("Delete old events failed")
                    return -2
                }
                // Measured again after every deletion, because the database file length, not a row
                // count, decides whether there is room.
                val space = calculateRequiredSpace(log)
                // Adapt the number of events removed per pass to how much space the last pass freed.
                if (removedAhead < 32 && space > 0 && (spaceNecessary - space) * 20 < spaceNecessary) {
                    // Doubles when a pass freed less than a twentieth of the shortfall. With 1000
                    // bytes needed and 980 still needed, (1000-980)*20 = 400 < 1000, so the next
                    // pass deletes twice as many rows.
                    removedAhead *= 2
                } else if (removedAhead > 1 && space > 0 && (spaceNecessary - space) * 4 > spaceNecessary) {
                    // Halves when a pass freed more than a quarter. With 1000 needed and 600 left,
                    // 400*4 = 1600 > 1000.
                    removedAhead /= 2
                }
                // Update our counters.
                spaceNecessary = space
            }

            // Add event to the database.
            val values = ContentValues()
            val eventJson = jsonObject.toString()
            // The description is built only when logging is on, so formatJson is not run
            // otherwise.
            if (getLogger().enabled) {
                val logValue = StringBuilder()
                logValue.append("addJSON: Log(projectUrl=")
                logValue.append("'" + log.projectUrl + "'")
                logValue.append(", logType=")
                logValue.append(log.logType)
                logValue.append(", time=")
                logValue.append(log.time)
                logValue.append(", attributes=")
                logValue.append(formatJson(eventJson))
                logValue.append(")")
                getLogger().i(logValue.toString())
            }
            //process, 방어적 로직으로 DB조정값을 방어해서 앞뒤로 tabKey가 같지 않은 경우 전송하지 않는다
            val tabKey = StringBuilder().append("\t").append(eventJson.hashCode()).toString()
            // The stored form is the JSON, a tab, then the JSON's String.hashCode(). getEvents
            // recomputes the hash and drops any row where it differs, so a row whose data changed
            // is not sent.
            val storabledata = StringBuilder().append(eventJson).append(tabKey).toString()
            values.put("data", Base64Codec.encodeString(storabledata))
            // The url, log_type and created_at columns let getUrls, getEvents and the cleanup
            // methods filter rows.
            values.put("upload_mark", 0) //first, not upload mark
            values.put("created_at", log.time)
            values.put("url", projectUrl)
            values.put("log_type", log.logType.value)
            contentResolver.insert(mEventsUri, values)
            // Selecting every _id with no filter counts the whole table, across all urls and log
            // types.
            cursor =
                contentResolver.query(mEventsUri, arrayOf("_id"), null, null, null)
            if (cursor != null) {
                result = cursor.count
            }
        } catch (e: Throwable) {
            getLogger().w("addJSON error", e)
        } finally {
            // The cursor is closed on every path, including the early return of -2.
            cursor?.close()
        }
        return result
    }

    /**
     * A positive result is the number of bytes by which the database plus this event would exceed
     * the cache size. Zero or less means it fits. Example: a 16,400,000-byte file, a 2,000-byte
     * event and a 16,000,000 budget give 402,000, so addJson starts deleting.
     */
    @SuppressLint("UsableSpace")
    fun calculateRequiredSpace(log: Log): Long {
        // Make sure the database exists before attempting to get its size.
        return if (!mDatabaseFile.exists()) {
            // A database file that does not exist yet counts as having room, so the first insert
            // never triggers cleanup.
            0
        } else mDatabaseFile.length() + log.getLengthApproximate() - getCacheSize()
    }

    /**
     * Deletes rows with _id up to lastId, narrowed to one url and, when a url is given, optionally
     * to one log_type. It returns how many rows remain in that same scope, or -1 on error.
     */
    @Synchronized
    fun cleanupEventsBeforeId(
        lastId: String,
        projectUrl: String? = null,
        logType: Int?=null
    ): Int {
        var cursor: Cursor? = null
        var result = -1
        try {
            val project = arrayOf("_id")
            if (projectUrl == null) {
                // Without a url, both the deletion and the remaining count cover the whole table,
                // and logType is not applied.
                contentResolver.delete(mEventsUri, "_id <= ?", arrayOf(lastId))
                cursor = contentResolver.query(mEventsUri, project, null, null, null)
            } else {
                var deleteIdSelection = "_id <= ? and url = ?"
                var deleteIdSelectionArgs = arrayOf(lastId, projectUrl)
                var querySelection = "url = ?"
                var querySelectionArgs = arrayOf(projectUrl)

                if (logType != null) {
                    deleteIdSelection = "_id <= ? and url = ? and log_type = ?"
                    deleteIdSelectionArgs = arrayOf(lastId, projectUrl, logType.toString())
                    querySelection = "url = ? and log_type = ?"
                    querySelectionArgs = arrayOf(projectUrl, logType.toString())
                }

                contentResolver.delete(mEventsUri, deleteIdSelection, deleteIdSelectionArgs)
                cursor = contentResolver.query(mEventsUri, project, querySelection, querySelectionArgs, null)
            }
            if (cursor != null) {
                result = cursor.count
            }
        } catch (e: Exception) {
            getLogger().w("cleanupEventsBeforeId error", e)
        } finally {
            // Closing has its own try so that a failure there is logged and the count is still
            // returned.
            try {
                cursor?.close()
            } catch (e: Exception) {
                getLogger().w("cleanupEventsBeforeId close error", e)
            }
        }
        return result
    }

    /**
     * Removes rows of one log type whose created_at is at or before createdTime, in the units of
     * the Log.time that addJson stores; errors are only logged.
     */
    @Synchronized
    fun cleanupEventsBeforeTime(
        logType: Int,
        createdTime: Long
    ) {
        try {
            val where = "log_type = ? and created_at <= ?"
            val deleteIdSelectionArgs = arrayOf(logType.toString(), createdTime.toString())

            contentResolver.delete(mEventsUri, where, deleteIdSelectionArgs)
        } catch (e: Exception) {
            getLogger().w("cleanupEventsBeforeTime error, logType = $logType, createTime = $createdTime", e)
        }
    }

    /**
     * Deletes the num rows with the lowest _id and returns the provider's delete count. It returns
     * 0 when the query yields no cursor and -1 on error.
     */
    @Synchronized
    fun cleanupEventsByNum(num: Int): Int {
        var c: Cursor? = null
        try {
            val columns = arrayOf("_id")
            // The five-argument ContentResolver.query has no limit parameter, so the LIMIT is
            // appended to the sort order.
            c = contentResolver.query(
                    mEventsUri, columns, null, null, "_id ASC LIMIT " + num)
            if (null == c) {
                getLogger().w("No event to release")
                return 0
            }
            val addList = ArrayList<String>(num)
            // Builds one placeholder per id, joined by commas (three rows give "?,?,?"), so the
            // ids are bound as arguments rather than written into the SQL.
            val builder = StringBuilder(num * 2)
            while (c.moveToNext()) {
                addList.add(c.getInt(c.getColumnIndexOrThrow("_id")).toString())
                builder.append("?")
                if (!c.isLast) {
                    builder.append(",")
                }
            }
            val whereClause = "_id IN (" + builder + ")"
            val whereArgs = addList.toTypedArray<String>()

            return contentResolver.delete(mEventsUri, whereClause, whereArgs)
        } catch (e: Exception) {
            getLogger().w("cleanupEventsByNum error", e)
        } finally {
            c?.close()
        }
        return -1
    }

    /**
     * Writes the budget that loadCacheSize reads back. It leaves cachedCacheSize in this process
     * unchanged.
     */
    fun commitCacheSize(cacheSize: Long) {
        try {
            val values = ContentValues()
            values.put("events_cache_size", cacheSize)
            contentResolver.insert(mCacheSizeUri, values)
        } catch (e: Exception) {
            getLogger().w("commitCacheSize error", e)
        }

    }

    /**
     * Stores the version for a project token through the project_version URI, where the provider
     * decides how it is kept.
     */
    fun commitProjectVersion(
        version: String,
        project: String
    ) {
        try {
            val values = ContentValues()
            values.put("project_version", version)
            values.put("project_token", project)
            contentResolver.insert(mProjectVersionUri, values)
        } catch (e: Exception) {
            getLogger().w("commitProjectVersion error", e)
        }

    }

    /**
     * The project string is passed as the selection itself, so the provider decides how it
     * matches. The result is the first column of the last row returned, or "NoSavedVersion" when
     * there is none or the query fails.
     */
    fun getProjectVersion(project: String): String {
        var current = "NoSavedVersion"
        var c: Cursor? = null
        try {
            c = contentResolver.query(mProjectVersionUri, null, project, null, null)
            if (c != null && c.count > 0) {
                while (c.moveToNext()) {
                    current = c.getString(0)
                }
            }
        } catch (e: Exception) {
            getLogger().w("getProjectVersion error", e)
        } finally {
            c?.close()
        }

        return current
    }

    /**
     * Lists each url that has events, optionally of one log type. The urls are ordered by the
     * earliest created_at among their rows, so the url holding the oldest event comes first.
     */
    @Synchronized
    fun getUrls(logType: Int? = null): List<String> {
        val urls = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val columns = arrayOf("distinct url")
            var selection: String? = "url IS NOT NULL GROUP BY url"
            var selectionArgs: Array<String>? = null
            if (logType != null) {
                selection = "log_type = ? and url IS NOT NULL GROUP BY url"
                selectionArgs = arrayOf(logType.toString())
            }

            //GROUP BY 안에서까지 MAX Order by를 쓸때는 MIN이나 MAX를 붙여야한다.
            cursor = contentResolver.query(mEventsUri, columns, selection, selectionArgs, "MIN(created_at) ASC")
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        // A row whose url cannot be read is logged and skipped, and the rest are
                        // still listed.
                        urls.add(cursor.getString(cursor.getColumnIndexOrThrow("url")))
                    } catch (e: Exception) {
                        getLogger().w("generateDataString error", e)
                    }

                }
            }
        } catch (e: Exception) {
            getLogger().w("getURLs error", e)
        } finally {
            cursor?.close()
        }
        return urls
    }

    /**
     * Loads the whole map, replaces this processKey's entry, and writes the map back as one base64
     * string. A null anrLog keeps the key with a null value, which is how cleanupSuspiciousAnr
     * clears it, and a null processKey becomes the key "null".
     */
    internal fun commitSuspiciousAnr(anrLog: SuspiciousAnr?, processKey: String? = AppInfoUtils.getCurrentProcessName(mContext)) {
        try {
            val savedSuspiciousAnr = loadSuspiciousAnr() ?: HashMap<String, SuspiciousAnr?>()

            savedSuspiciousAnr.put(processKey.toString(), anrLog)

            val values = ContentValues()
            values.put("suspicious_anr", StringUtil.objectToBase64(savedSuspiciousAnr))
            contentResolver.insert(mSuspiciousAnrUri, values)
        } catch (e: Exception) {
            getLogger().w("commitSuspiciousAnr error", e)
        }
    }

    /**
     * Clears the saved suspicious ANR of the given process, or of this one when none is given.
     */
    internal fun cleanupSuspiciousAnr(processKey: String?) {
        // Falls back to the current process name, the same default commitSuspiciousAnr uses.
        commitSuspiciousAnr(null, processKey ?: AppInfoUtils.getCurrentProcessName(mContext))
    }

    /**
     * Returns the first column of the last row the install_id URI yields, or an empty string when
     * there is none or the query fails.
     */
    fun getInstallId(): String {
        var current = ""
        var c: Cursor? = null
        try {
            c = contentResolver.query(mInstallIdUri, null, null, null, null)
            if (c != null && c.count > 0) {
                while (c.moveToNext()) {
                    current = c.getString(0)
                }
            }
        } catch (e: Exception) {
            getLogger().w("getInstallId error", e)
        } finally {
            c?.close()
        }

        return current
    }

    /**
     * Returns null when nothing is stored or reading fails. The generic cast is unchecked, so a
     * map with other value types fails only when its entries are used.
     */
    internal fun loadSuspiciousAnr(): MutableMap<String, SuspiciousAnr?>? {
        var current: MutableMap<String, SuspiciousAnr?>? = null
        var c: Cursor? = null
        try {
            c = contentResolver.query(mSuspiciousAnrUri, null, null, null, null)
            if (c != null && c.count > 0) {
                while (c.moveToNext()) {
                    current = StringUtil.base64ToObject(c.getString(0)) as MutableMap<String, SuspiciousAnr?>?
                }
            }
        } catch (e: Exception) {
            getLogger().w("loadSuspiciousAnr error", e)
        } finally {
            c?.close()
        }

        return current
    }

    /**
     * Returns -1 when no size is stored or the query fails, and getCacheSize treats that as
     * absent.
     */
    fun loadCacheSize(): Long {
        var current = -1L
        var c: Cursor? = null
        try {
            c = contentResolver.query(mCacheSizeUri, null, null, null, null)
            if (c != null && c.count > 0) {
                while (c.moveToNext()) {
                    current = c.getLong(0)
                }
            }
        } catch (e: Exception) {
            getLogger().w("getCacheSize error", e)
        } finally {
            c?.close()
        }

        return current
    }

    /**
     * Lookup order is the memoized value, then ConsentManager.cacheSize() on every call in the
     * main process, then the provider value, memoized once found, then the fixed default.
     */
    fun getCacheSize(): Long {
        if (cachedCacheSize != -1L) {
            return cachedCacheSize
        }
        if (AppInfoUtils.isMainProcess(mContext)) {
            // don't manipulate cached variable
            return ConsentManager.cacheSize()
        }
        val current = loadCacheSize()
        if (current != -1L) {
            cachedCacheSize = current
            return cachedCacheSize
        }
        // if cache not exists, return default cache size
        return 16777216L
    }

    /**
     * Returns the id of the last event read and the JSON array built from the events,
     * or null if nothing could be read.
     */
    @Synchronized
    fun getEvents(
        maxNumberOfEvents: Int,
        projectUrl: String? = null,
        logType: Int ?=null,
        maxSendSize: Long = 524288L
    ): Array<String?>? {
        // Rows come in ascending _id order, at most maxNumberOfEvents of them, filtered by url
        // and, only together with a url, by log_type.
        var cursor: Cursor? = null
        // Stop adding events as soon as the response would grow past maxSendSize.
        val trueSizeLimit = maxSendSize
        // Slot 0 receives the _id of the last row read or of the row that crossed the size limit,
        // and slot 1 receives the JSON array text.
        val indexArray = arrayOfNulls<String>(2)

        try {
            if (projectUrl != null) {
                var selection: String? = "url=?"
                var selectionArgs: Array<String>? = arrayOf(projectUrl)
                if (logType != null) {
                    selection = "url=? and log_type=?"
                    selectionArgs = arrayOf(projectUrl, logType.toString())
                }

                cursor = contentResolver.query(
                        mEventsUri, null, selection, selectionArgs,
                        "_id ASC LIMIT " + maxNumberOfEvents)
            } else {
                cursor = contentResolver.query(
                        mEventsUri, null, null, null,
                        "_id ASC LIMIT " + maxNumberOfEvents)
            }
        } catch (e: Exception) {
            getLogger().i("Could not pull records for Nelo Data out of database. Waiting to send.", e)
            return null
        }

        if (cursor == null)
            return null
        try {
            val responseBuilder = StringBuilder()

            var flag = true
            var step = ","
            responseBuilder.append("[")
            // flag is tested after moveToNext, so after a truncating row the cursor advances once
            // more before the loop ends, and nothing further is appended.
            while (cursor.moveToNext() && flag) {
                if (cursor.isLast) {
                    step = "]" //last step
                    // The id is recorded before decoding, so it covers the last row even when that
                    // row is skipped or fails to decode.
                    indexArray[0] = cursor.getString(cursor.getColumnIndexOrThrow("_id"))
                }
                try {
                    val jsonString = cursor.getString(cursor.getColumnIndexOrThrow("data"))
                    val stringStep = Base64Codec.decodeString(jsonString)
                    var tabKey = ""
                    var base = stringStep
                    if (!TextUtils.isEmpty(stringStep)) {
                        //process, 방어적 분리로직
                        val leftIndex = stringStep.indexOf("\t")
                        // A row without a tab skips the hash check and is used exactly as decoded.
                        if (leftIndex > -1) {
                            var right = stringStep.substring(leftIndex)
                            right = right.replaceFirst("\t".toRegex(), "")
                            base = stringStep.substring(0, leftIndex)
                            tabKey = right
                            if (TextUtils.isEmpty(base) || TextUtils.isEmpty(tabKey) || tabKey != base.hashCode().toString()) {
                                //processing.. base, tagKey의 내용이 유효하지 않음 단순 데이터 채집
                                continue
                            }
                        }

                        // The check uses the length before appending, so the row that crosses the
                        // limit is still added and ends the array. With a 520,000 limit, a builder
                        // at 500,000 and a 30,000-character row, that row is included and its _id
                        // is recorded.
                        val indexedSize = responseBuilder.length + base.length
                        if (indexedSize > trueSizeLimit) {
                            flag = false
                            step = "]" //trucate step
                            indexArray[0] = cursor.getString(cursor.getColumnIndexOrThrow("_id"))
                        }
                        // Drops the object's closing brace and reopens the object with a sendTime
                        // field, so {"a":1} becomes {"a":1,"sendTime":T}. Every stored event is
                        // expected to be one JSON object ending in a brace.
                        responseBuilder.append(base, 0, base.length - 1)
                        responseBuilder.append(",\"sendTime\":").append(System.currentTimeMillis()).append(
                                "}")

                        responseBuilder.append(step)
                    }
                } catch (e: Exception) {
                    // Build from corrupt data. Not all is lost but we won't use this
                    // piece.
                    getLogger().w("generateDataString error", e)
                }

            }
            // Close the array when the last row added nothing and left a trailing comma or an
            // empty opening bracket.
            val lastCharIndex = responseBuilder.length - 1
            if (responseBuilder[lastCharIndex] == ',') {
                responseBuilder.setCharAt(lastCharIndex, ']')
            } else if (responseBuilder[lastCharIndex] == '[') {
                responseBuilder.append(']')
            }
            val generated = responseBuilder.toString()
            // With zero rows slot 0 stays null, so an empty read returns null rather than "[]".
            if (indexArray[0] != null) {
                indexArray[1] = generated
                return indexArray
            }
            return null
        } catch (e: Exception) {
            getLogger().i("Could not pull records for Nelo Data out of database. Waiting to send.", e)
            return null
        } finally {
            cursor.close()
        }
    }
}
