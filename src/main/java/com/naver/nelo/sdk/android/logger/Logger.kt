/*
 * Turns app logging calls into calls on a LogHandler and keeps the rules for which attributes
 * reach it. Every level method turns the message into a string and goes through handleLog, which
 * cleans the per-call attributes with filterLocalMap before calling handler.log. Attribute,
 * log-level, crash, ANR and session calls need the handler to be a ReportLogHandler; with any
 * other handler they only write a diagnostic through getLogger and do nothing or return null. Most
 * paths catch exceptions and log them rather than throwing. startSession compares the stored
 * project version from StorageAdapter with the current one to choose which session event to
 * report.
 */
package com.naver.nelo.sdk.android.logger

import app.diagnostics.StringUtil
import app.diagnostics.getLogger
import app.diagnostics.truncate
import app.log.handler.LogHandler
import app.log.handler.ReportLogHandler
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.SessionMode
import com.naver.nelo.sdk.android.log.Log
import logbuffer.StorageAdapter

/**
 * The wrapped handler is fixed at construction, and getHandler and getNativeLogger hand out that
 * same handler.
 */
@Suppress("TooManyFunctions")
open class Logger(protected val handler: LogHandler) {
    // region Public Methods
    @JvmOverloads
    fun v(message: String?, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) =
        handleLog(LogLevel.VERBOSE, message.toString(), throwable, attributes)

    @JvmOverloads
    fun d(message: String?, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) =
        handleLog(LogLevel.DEBUG, message.toString(), throwable, attributes)

    @JvmOverloads
    fun i(message: String?, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) =
        handleLog(LogLevel.INFO, message.toString(), throwable, attributes)

    @JvmOverloads
    fun w(message: String?, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) =
        handleLog(LogLevel.WARN, message.toString(), throwable, attributes)

    @JvmOverloads
    fun e(message: String?, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) =
        handleLog(LogLevel.ERROR, message.toString(), throwable, attributes)

    @JvmOverloads
    fun wtf(message: String?, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) =
        handleLog(LogLevel.ASSERT, message.toString(), throwable, attributes)

    /**
     * Reports a crash with the given Throwable.
     * When no Throwable is passed, a pre-defined RuntimeException is reported instead.
     */
    @JvmOverloads
    fun crash(message: String?, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) {
        // crash always reports some throwable, because a missing one is replaced by this fixed
        // RuntimeException before handleCrashApi runs.
        val finalThrowable = throwable ?: RuntimeException("No Throwable param passed for crash() API, " +
                "so this is just a pre-defined Exception ")
        handleCrashApi(message.toString(), finalThrowable, attributes)
    }

    /**
     * Sends an INFO log that is marked as a logcat log.
     */
    @JvmOverloads
    fun sendLogcat(message: String?, attributes: Map<String, Any?> = emptyMap()) =
        handleLog(LogLevel.INFO, message.toString(), null, attributes, isWithLogcat = true)

    /**
     * Add an attribute to the logger.
     * @param key the name of the attribute
     * @param value the value of the attribute
     */
    fun addAttribute(key: String?, value: String?) = addAttribute(key, value, true)

    /**
     * @param key of the attribute
     * @return the value of the attribute
     */
    open fun getAttribute(key: String?): String? = try {
        // A null key never reaches the handler. Any exception from handler.getAttribute is logged
        // and turned into a null result.
        when (key) {
            null -> {
                getLogger().e("getAttribute, the key is null")
                null
            }
            else -> handler.getAttribute(key)
        }
    } catch (throwable: Exception) {
        getLogger().w("getAttribute error", throwable = throwable)
        null
    }

    /**
     * Remove an attribute
     * @param key the name of the attribute
     */
    fun removeAttribute(key: String?) {
        // The key is logged before any check, so rejected and null keys still show up in the
        // diagnostics.
        getLogger().i("Logger.removeAttribute, key = $key")
        try {
            when {
                key == null -> {
                    getLogger().e("removeAttribute, the key is null")
                    return
                }
                // Keys that StringUtil marks as excluded are refused here, so callers can't drop
                // the attributes the logger depends on.
                StringUtil.isExcludedKey(key) -> {
                    getLogger().e("The key [$key] can not be removed in logger!")
                    return
                }
            }
            handler.removeAttribute(key)
        } catch (throwable: Throwable) {
            getLogger().w("removeAttribute error", throwable = throwable)
        }
    }

    /**
     * Set Log Level of the logger's handler.
     * @param logLevel the log level
     */
    fun setLogLevel(logLevel: LogLevel?) {
        // Only a ReportLogHandler can take a level; for any other handler the call is logged and
        // ignored.
        try {
            getLogger().i("Logger.setLogLevel logLevel = $logLevel")
            (handler as? ReportLogHandler)?.setLogLevel(logLevel) ?: run {
                getLogger().w("setLogLevel, The Logger has no NeloLogHandler")
            }
        } catch (throwable: Exception) {
            getLogger().e("Logger setLogLevel error", throwable)
        }
    }

    /**
     * Set userId for this application.
     * This adds an attribute named "UserId" to the logs.
     * @param userId the user id
     */
    fun setUserId(userId: String?) {
        try {
            getLogger().i("Logger.setUserId userId = $userId")
            // needCheckReserved is false here, so UserId skips the 40-attribute limit and the
            // sensitive-key check. It must still pass the identifier check and the value length
            // limit.
            addAttribute("UserId", userId, false)
        } catch (throwable: Exception) {
            getLogger().e("Logger setUserId error", throwable)
        }
    }

    // endregion

    // region Private Methods
    private fun addAttribute(key: String?, value: String?, needCheckReserved: Boolean = true) {
        // Every rejection logs an error and returns without throwing, so a bad key never
        // interrupts the caller.
        try {
            getLogger().i("Logger.addAttribute, {$key, $value}, needCheckReserved = $needCheckReserved")
            if (key == null) {
                getLogger().e("addAttribute, key null will be ignored")
                return
            } else if (key.length > 64) {
                getLogger().e("The key [${truncate(key)}] name is too long, maximum supported length 64")
                return
            }

            (handler as? ReportLogHandler)?.let {
                // Only the first matching branch runs. The count limit applies only to new keys:
                // with 40 attributes stored, replacing an existing key is allowed, but a 41st new
                // key is refused.
                when {
                    (needCheckReserved && it.getAttributeCount() >= 40 && !it.containsAttributeToAdd(key)) -> {
                        getLogger().e("Logger can't contain more than 40 custom attrs, $key ignored")
                    }
                    (needCheckReserved && StringUtil.isSensitiveKey(key)) -> {
                        getLogger().e("The key [$key] can not be override in logger!")
                    }
                    !StringUtil.isValidIdentifier(key) -> {
                        getLogger().e("Logger key [$key] is invalid!")
                    }
                    // An oversized value is not refused. A 40,000-character value is cut to its
                    // first 30720 (30 * 1024) characters, stored, and then reported as an error.
                    value != null && value.length > 30 * 1024 -> {
                        it.addAttribute(key, value.substring(0, 30 * 1024), needCheckReserved)
                        getLogger().e(
                            "The attr value is too long, maximum supported length 30720" +
                                    " attr: $key, value length: ${value.length}"
                        )
                    }
                    else -> {
                        it.addAttribute(key, value, needCheckReserved)
                    }
                }
            } ?: kotlin.run {
                // Reached when the handler is not a ReportLogHandler, so no attribute is stored.
                getLogger().e("addAttribute, The Logger has no NeloLogHandler")
            }
        } catch (throwable: Exception) {
            getLogger().w("addAttribute error", throwable = throwable)
        }
    }

    /**
     * Builds a new map and leaves the caller's map unchanged. Keys rejected for length,
     * sensitivity or identifier form are skipped and do not count toward the 20-key limit. Once 20
     * keys are kept, the loop stops at the next key and drops every key after it. With 25 valid
     * keys, only the first 20 in the input map's iteration order are kept.
     */
    internal fun filterLocalMap(localAttributes: Map<String, Any?>): Map<String, Any?> {
        val filteredAttributes = hashMapOf<String, Any?>()
        for (key in localAttributes.keys) {
            when {
                key == null -> getLogger().e("filterLocalMap, key null will be ignored")
                // This check runs before the key checks. A key that would later be rejected still
                // ends the loop once 20 keys are stored.
                filteredAttributes.size >= 20 && !filteredAttributes.containsKey(key) -> {
                    getLogger().e("localAttributes can't contain more than 20 attrs, key [$key] ignored")
                    break
                }
                key.length > 64 -> getLogger().e("The key [${truncate(key)}] name is too long, maximum supported length 64")
                StringUtil.isSensitiveKey(key) -> getLogger().e("The key [$key] can not be override!")
                !StringUtil.isValidIdentifier(key) -> getLogger().e("[handleLog] The key [$key] is invalid!")
                // The limit is measured on the value's toString(). An oversized value is stored as
                // a truncated String, not as the original object.
                localAttributes[key] != null && localAttributes[key].toString().length > 30 * 1024 -> {
                    filteredAttributes[key] = localAttributes[key].toString().substring(0, 30 * 1024)
                    getLogger().e(
                        "[handleLog] The attr value is too long, maximum supported length 30720 attr:" +
                                " $key, value Length: ${localAttributes[key].toString().length}"
                    )
                }
                else -> {
                    // Values that pass keep their original type. A null value is stored as the
                    // string "null" so it still reaches the handler.
                    filteredAttributes[key] = localAttributes[key] ?: "null"
                }
            }
        }
        return filteredAttributes
    }

    /**
     * The timestamp default is evaluated at each call, so a log without a timestamp carries the
     * time handleLog was entered. The method is open, so subclasses can change how a log reaches
     * the handler.
     */
    protected open fun handleLog(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?>,
        timestamp: Long? = System.currentTimeMillis(),
        isWithLogcat: Boolean = false
    ) {
        try {
            // Attributes are echoed to the diagnostics only when there are any, so plain log calls
            // add no extra line.
            if (localAttributes.isNotEmpty()) {
                getLogger().i("handleLog, localAttributes = $localAttributes")
            }
            val filteredAttributes = filterLocalMap(localAttributes)
            // Any exception from filtering or from the handler is caught below, so a level method
            // never throws to the app.
            handler.log(level, message, throwable, filteredAttributes, timestamp, isWithLogcat)
        } catch (throwable: Exception) {
            getLogger().w("handle log error", throwable = throwable)
        }
    }

    /**
     * Follows the same filtering as handleLog but sends through reportCrash. The attributes are
     * filtered only when the handler is a ReportLogHandler.
     */
    internal fun handleCrashApi(message: String, throwable: Throwable? = null, localAttributes: Map<String, Any?>) {
        try {
            (handler as? ReportLogHandler)?.let {
                if (localAttributes.isNotEmpty()) {
                    getLogger().i("handleCrashApi, localAttributes = $localAttributes")
                }
                val filteredAttributes = filterLocalMap(localAttributes)
                it.reportCrash(message, throwable, filteredAttributes)
            } ?: kotlin.run {
                getLogger().w("handleCrashApi, The Logger has no NeloLogHandler")
            }
        } catch (throwable: Exception) {
            getLogger().w("handleCrashApi error", throwable = throwable)
        }
    }

    /**
     * @return the ANR error log built by the handler, or null when the handler can't build it
     */
    internal fun generateAnrLog(throwable: Throwable? = null, timestamp: Long? = System.currentTimeMillis()): Log? {
        // Builds the ANR log without sending it and returns it to the caller. Its fixed logType
        // attribute does not go through filterLocalMap. Null means either a handler of the wrong
        // type or a failed build.
        try {
            if (handler !is ReportLogHandler) {
                getLogger().w("handleGenerateAnrLog, The Logger has no NeloLogHandler")
                return null
            }
            // The smart cast to ReportLogHandler works here because handler is a val checked just
            // above.
            return handler.buildAnrLog(
                level = LogLevel.ERROR,
                message = "ANR detected by NELO",
                throwable = throwable,
                localAttributes = hashMapOf<String, Any?>("logType" to "nelo-anr-log"),
                timestamp = timestamp
            )
        } catch (t: Exception) {
            getLogger().w("handleGenerateAnrLog error", throwable = t)
            return null
        }
    }

    /**
     * Reports an ANR error log through the handler.
     */
    internal fun handleAnr(throwable: Throwable? = null, timestamp: Long? = System.currentTimeMillis()) {
        // Uses the same level, message and logType attribute as generateAnrLog, but sends the log
        // through reportAnr instead of returning it.
        try {
            (handler as? ReportLogHandler)?.reportAnr(
                level = LogLevel.ERROR,
                message = "ANR detected by NELO",
                throwable = throwable,
                localAttributes = hashMapOf<String, Any?>("logType" to "nelo-anr-log"),
                timestamp = timestamp
            ) ?: run {
                getLogger().w("handleAnr, The Logger has no NeloLogHandler")
            }
        } catch (t: Exception) {
            getLogger().w("handleAnr error", throwable = t)
        }
    }

    /**
     * @return the crash log built by the handler, or null when the handler can't build it
     */
    internal fun generateCrashLog(message: String, throwable: Throwable? = null): Log? {
        // Builds a crash log from only a message and a throwable; no attributes are passed. Null
        // means the handler is of the wrong type or the build threw.
        try {
            if (handler !is ReportLogHandler) {
                getLogger().w("handleGenerateCrashLog, The Logger has no NeloLogHandler")
                return null
            }
            return handler.buildCrashLog(
                message = message,
                throwable = throwable
            )
        } catch (t: Exception) {
            getLogger().w("handleGenerateCrashLog error", throwable = t)
            return null
        }
    }

    /**
     * Reports a crash with only a message and an optional throwable.
     */
    internal fun handleSilentCrash(message: String, throwable: Throwable? = null) {
        // Unlike crash(), this path takes no attributes and calls reportCrashAndFlush, and the
        // throwable may stay null.
        try {
            (handler as? ReportLogHandler)?.reportCrashAndFlush(
                message = message,
                throwable = throwable
            ) ?: run {
                getLogger().w("handleCrash, The Logger has no NeloLogHandler")
            }
        } catch (t: Exception) {
            getLogger().w("handleCrash error", throwable = t)
        }
    }

    /**
     * Session logs are always sent at DEBUG, with logType "NeloInit" and the given NeloEvent as
     * attributes.
     */
    internal fun handleSessionLog(
        neloEvent: String,
        message: String,
        sessionMode: SessionMode,
        timestamp: Long? = System.currentTimeMillis()
    ) {
        try {
            (handler as? ReportLogHandler)?.reportSession(
                level = LogLevel.DEBUG,
                message = message,
                localAttributes = hashMapOf<String, Any?>(
                    "logType" to "NeloInit",
                    "NeloEvent" to neloEvent
                ).apply {
                    // SessionSaved is added only in SEND_WITH_SAVE mode; every other mode sends
                    // just the two base attributes.
                    if (sessionMode == SessionMode.SEND_WITH_SAVE) {
                        put("SessionSaved", "true")
                    }
                },
                timestamp = timestamp
            ) ?: run {
                getLogger().w("handleSessionLog, The Logger has no NeloLogHandler")
            }
        } catch (t: Exception) {
            getLogger().w("handleSessionLog error", throwable = t)
        }
    }

    /**
     * Unlike the other methods, this has no try/catch. On a new process it needs the txtToken and
     * projectVersion attributes to be set, because the !! calls throw NullPointerException to the
     * caller when either is missing. With SessionMode.NONE nothing is read or reported.
     */
    internal fun startSession(isNewProcess: Boolean, timestamp: Long?) {
        if (handler !is ReportLogHandler) {
            getLogger().e("Logger startSession, NoOpLogHandler startSession canceled")
            return
        }
        if (handler.getSessionMode() == SessionMode.NONE) {
            getLogger().i("Logger startSession, sessionMode == SessionMode.NONE")
            return
        }

        val (neloEvent, message) = if (isNewProcess) {
            val txtToken = getAttribute("txtToken")!!
            val currentVersion = getAttribute("projectVersion")!!

            // The version stored for this txtToken is the one committed by an earlier run. A null
            // or empty value means none was committed.
            val projectVersionPName = StorageAdapter.getProjectVersion(txtToken)

            when {
                // Example: AppLogger enabled and no stored version gives AppInstalled and stores
                // currentVersion. With AppLogger disabled and no stored version, this branch is
                // skipped and the next one matches, because equals(null) is false. That reports
                // AppUpdated with the message "null -> 1.2".
                AppLogger.isEnabled && projectVersionPName.isNullOrEmpty() -> {
                    StorageAdapter.commitProjectVersion(
                        version = currentVersion,
                        project = txtToken
                    )
                    Pair("AppInstalled", "SessionCreated > App Installed")
                }
                (!currentVersion.equals(projectVersionPName, true)) -> {
                    val message = "SessionCreated > App Updated : " +
                            "$projectVersionPName -> $currentVersion"
                    StorageAdapter.commitProjectVersion(
                        version = currentVersion,
                        project = txtToken
                    )
                    Pair("AppUpdated", message)
                }
                else -> {
                    Pair("SessionCreated", "SessionCreated")
                }
            }
        } else {
            // A session that does not start a new process skips all version checks and never
            // writes to StorageAdapter.
            Pair("SessionCreated", "SessionCreated > Turning foreground")
        }

        // The mode is read again here, so SessionSaved follows the mode at the moment of
        // reporting.
        handleSessionLog(neloEvent, message, handler.getSessionMode(), timestamp)
    }

    internal fun getHandler(): LogHandler = handler

    /**
     * Each call makes a new NativeLogger around the same handler, so native logs share this
     * logger's handler state.
     */
    internal fun getNativeLogger(): NativeLogger = NativeLogger(handler)

    // endregion

    // region Builder class
    class Builder(reportServer: String?, txtToken: String?, projectVersion: String?) :
        BaseBuilder<Builder>(reportServer, txtToken, projectVersion) {
        // Runs BaseBuilder's build and then returns the logger property it holds; that logger is
        // what callers receive.
        override fun build(): Logger {
            super.build()
            return logger
        }
    }
    // endregion
}
