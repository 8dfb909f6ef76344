/*
 * Routes log records to a report server. Ordinary and session logs become TrackEventTask objects
 * on TrackEventQueue, while ANR, crash and native crash logs are built by LogFactory and handed
 * straight to NeloMessages. Each path first takes a snapshot of the attribute state: a fresh copy
 * of attributesToAdd overlaid by attributes, plus a copy of attributesToRemove. addAttribute,
 * removeAttribute and getAttribute keep the three collections in step under the handler's own
 * monitor, and the build and report methods lock the same monitor, so a snapshot does not
 * interleave with those edits.
 */
package app.log.handler

import app.diagnostics.getLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.SessionMode
import com.naver.nelo.sdk.android.log.FileAttribute
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogType
import logbuffer.TrackEventQueue
import logbuffer.TrackEventTask
import attributes.AttributeKeys
import logcore.LogFactory
import nelo.envelope.NeloMessages
import java.util.concurrent.ConcurrentHashMap

/**
 * attributes takes precedence over attributesToAdd in both snapshots and lookups;
 * attributesToRemove has no default and must be supplied, and this class changes it only while
 * holding its lock.
 */
class ReportLogHandler(
    private val reportServer: String,
    private var logLevel: LogLevel = LogLevel.DEBUG,
    private val attributes: ConcurrentHashMap<String, Any?> = ConcurrentHashMap(),
    private val attributesToAdd: ConcurrentHashMap<String, Any?> = ConcurrentHashMap(),
    private val attributesToRemove: MutableSet<String>,
    private val sessionMode: SessionMode = SessionMode.NONE,
    private val logcatLogHandler: LogHandler? = null
) : LogHandler {

    /**
     * attributesToAdd is copied first and attributes is put over it, so attributes wins on shared
     * keys: {a=1, b=2} and {b=3} give {a=1, b=3}. Both results are new collections, not the live
     * ones.
     */
    private fun buildAttributes(): Pair<MutableMap<String, Any?>, MutableSet<String>> {
        val mergedAttributes: MutableMap<String, Any?> = attributesToAdd.toMap().toMutableMap()
        mergedAttributes.putAll(attributes)
        val removeSet: MutableSet<String> = attributesToRemove.toMutableSet()
        return mergedAttributes to removeSet
    }

    /**
     * Keeps the caller's level and timestamp; locking here stops the snapshot from interleaving
     * with attribute edits.
     */
    fun buildAnrLog(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?>,
        timestamp: Long?
    ): Log = synchronized(this) {
        val (mergedAttributes, removeSet) = buildAttributes()
        LogFactory.createLog(
            logger = reportServer,
            type = LogType.ANR,
            attributes = mergedAttributes,
            attributesToRemove = removeSet,
            timestamp = timestamp,
            localAttributes = localAttributes,
            level = level,
            message = message,
            throwable = throwable
        )
    }

    /**
     * Crash records are always FATAL and carry no caller timestamp.
     */
    fun buildCrashLog(
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?> = emptyMap()
    ): Log = synchronized(this) {
        val (mergedAttributes, removeSet) = buildAttributes()
        LogFactory.createLog(
            logger = reportServer,
            type = LogType.CRASH,
            attributes = mergedAttributes,
            attributesToRemove = removeSet,
            timestamp = null,
            localAttributes = localAttributes,
            level = LogLevel.FATAL,
            message = message,
            throwable = throwable
        )
    }

    /**
     * Native crash records carry the file attribute instead of a throwable, with no local
     * attributes.
     */
    fun buildNativeCrashLog(message: String, fileAttribute: FileAttribute): Log = synchronized(this) {
        val (mergedAttributes, removeSet) = buildAttributes()
        LogFactory.createLog(
            logger = reportServer,
            type = LogType.NATIVE_CRASH,
            attributes = mergedAttributes,
            attributesToRemove = removeSet,
            timestamp = null,
            localAttributes = emptyMap(),
            level = LogLevel.FATAL,
            message = message,
            throwable = null,
            fileAttribute = fileAttribute
        )
    }

    override fun log(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?>,
        timestamp: Long?,
        isWithLogcat: Boolean
    ) {
        try {
            // The logcat echo runs before the level check, so levels filtered out below still
            // reach logcat; it always receives isWithLogcat as false.
            logcatLogHandler?.log(level, message, throwable, localAttributes, timestamp, isWithLogcat = false)
            synchronized(this) {
                // A level equal to the configured one passes.
                if (level.value >= logLevel.value) {
                    var message = message
                    // 500 shl 10 is 512000: a message of 600000 characters is cut to its first
                    // 512000, with a warning.
                    if (message.length > 500 shl 10) {
                        getLogger().w("The msg is too long, maximum supported length ${500 shl 10}, msg Length: ${message.length}")
                        message = message.substring(0, 500 shl 10)
                    }
                    val (mergedAttributes, removeSet) = buildAttributes()
                    // SessionID is read from AttributeKeys on each call and overwrites any
                    // SessionID set through addAttribute.
                    mergedAttributes["SessionID"] = AttributeKeys.getAttribute("SessionID")
                    // Any throwable marks the record NON_FATAL; otherwise it is NORMAL.
                    val type = when {
                        throwable != null -> LogType.NON_FATAL
                        else -> LogType.NORMAL
                    }
                    // The record is queued, not sent here, and the caller's isWithLogcat travels
                    // with the task.
                    TrackEventQueue.addTrackEventTask(
                        TrackEventTask(
                            reportServer = reportServer,
                            logType = type,
                            copyAttrsAdd = mergedAttributes,
                            copyAttrsRemove = removeSet,
                            timestamp = timestamp,
                            localAttributes = localAttributes,
                            level = level,
                            msg = message,
                            throwable = throwable,
                            isWithLogcat = isWithLogcat
                        )
                    )
                } else {
                    getLogger().w("The log's level is lower than the logger setting, ignored")
                }
            }
        } catch (e: Throwable) {
            // Failures, including those from the echo handler, become a warning instead of being
            // thrown to the caller.
            getLogger().w("handleLog, handleLog error", e)
        }
    }

    /**
     * A null value is stored as the string "null". With needCheckReserved set, the key always goes
     * to attributesToAdd and replaces an entry in attributes only if one already exists there;
     * without it, the key goes to attributes. For example, a new key "k" added with the check
     * never appears in attributes.
     */
    fun addAttribute(key: String, value: String?, needCheckReserved: Boolean) {
        try {
            synchronized(this) {
                val valueString: String = value ?: "null"
                if (needCheckReserved) {
                    if (attributes.containsKey(key)) {
                        attributes[key] = valueString
                    }
                    attributesToAdd[key] = valueString
                } else {
                    attributes[key] = valueString
                }
                // Re-adding a key cancels an earlier removeAttribute, so lookups and snapshots see
                // it again.
                attributesToRemove.remove(key)
            }
        } catch (e: Exception) {
            getLogger().w("addAttribute error", e)
        }
    }

    /**
     * Reads the live map without the lock, so the answer can be stale by the time it is used.
     */
    fun containsAttributeToAdd(key: String): Boolean {
        return attributesToAdd.containsKey(key)
    }

    /**
     * Lookup order: "logLevel" reports the current level, a key pending removal yields null, then
     * attributes, then attributesToAdd. Only if none of these holds the key does it fall back to
     * AttributeKeys, outside the lock.
     */
    override fun getAttribute(key: String): String? {
        try {
            synchronized(this) {
                if ("logLevel" == key) {
                    return logLevel.toString()
                }
                if (attributesToRemove.contains(key)) {
                    return null
                }
                if (attributes.containsKey(key)) {
                    return attributes[key].toString()
                }
                if (attributesToAdd.containsKey(key)) {
                    return attributesToAdd[key].toString()
                }
            }
            return AttributeKeys.getAttribute(key)
        } catch (e: Exception) {
            getLogger().w("removeAttribute error", e)
            return null;
        }
    }

    /**
     * Counts only attributesToAdd entries, without taking the lock.
     */
    fun getAttributeCount(): Int {
        return attributesToAdd.size
    }

    fun getSessionMode(): SessionMode = sessionMode

    /**
     * ANR records skip the queue and the level filter and go straight to NeloMessages; the lock is
     * held only while building.
     */
    fun reportAnr(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?>,
        timestamp: Long?
    ) {
        val log = buildAnrLog(level, message, throwable, localAttributes, timestamp)
        NeloMessages.dispatchLog(log)
    }

    /**
     * Build and dispatch happen under one lock. buildCrashLog re-enters the same monitor, which
     * JVM monitors allow, and errors reach the caller.
     */
    fun reportCrash(message: String, throwable: Throwable?, localAttributes: Map<String, Any?>) {
        synchronized(this) {
            val log = buildCrashLog(message, throwable, localAttributes)
            NeloMessages.dispatchLog(log)
        }
    }

    /**
     * Like reportCrash, but any failure is caught and logged as a warning.
     */
    fun reportNativeCrash(message: String, fileAttribute: FileAttribute) {
        try {
            synchronized(this) {
                val log = buildNativeCrashLog(message, fileAttribute)
                NeloMessages.dispatchLog(log)
            }
        } catch (e: Throwable) {
            getLogger().w("handleNativeCrash, handleNativeCrash error", e)
        }
    }

    /**
     * Session records are queued like ordinary logs but skip the level filter, the length cap and
     * the logcat echo.
     */
    fun reportSession(level: LogLevel, message: String, localAttributes: Map<String, Any?>, timestamp: Long?) {
        try {
            synchronized(this) {
                val (mergedAttributes, removeSet) = buildAttributes()
                mergedAttributes["SessionID"] = AttributeKeys.getAttribute("SessionID")
                TrackEventQueue.addTrackEventTask(
                    TrackEventTask(
                        reportServer = reportServer,
                        logType = LogType.SESSION,
                        copyAttrsAdd = mergedAttributes,
                        copyAttrsRemove = removeSet,
                        timestamp = timestamp,
                        localAttributes = localAttributes,
                        level = level,
                        msg = message
                    )
                )
            }
        } catch (e: Throwable) {
            getLogger().w("handleSessionLog, handleSessionLog error", e)
        }
    }

    /**
     * Waits in sendCrashAndWait while still holding the lock, so other threads using this handler
     * block until it returns or is interrupted.
     */
    @Throws(InterruptedException::class)
    fun reportCrashAndFlush(message: String, throwable: Throwable?) {
        synchronized(this) {
            val log = buildCrashLog(message, throwable)
            val neloMessages = NeloMessages
            neloMessages.dispatchLog(log)
            neloMessages.sendCrashAndWait()
        }
    }

    /**
     * A null level is ignored; the write is not synchronized.
     */
    fun setLogLevel(logLevel: LogLevel?) {
        if (logLevel != null) {
            try {
                this.logLevel = logLevel
            } catch (e: Exception) {
                getLogger().w("setLogLevel, error", e)
            }
        }
    }

    /**
     * Deletes the key from both maps and records it in attributesToRemove, so getAttribute returns
     * null for it and later snapshots carry the removal until addAttribute adds the key again.
     */
    override fun removeAttribute(key: String) {
        try {
            synchronized(this) {
                attributesToAdd.remove(key)
                attributes.remove(key)
                attributesToRemove.add(key)
            }
        } catch (e: Exception) {
            getLogger().w("removeAttribute error", e)
        }
    }
}
