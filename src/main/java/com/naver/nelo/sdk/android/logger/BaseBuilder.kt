package com.naver.nelo.sdk.android.logger

import android.content.Context
import config.ConsentManager
import app.diagnostics.AppInfoUtils
import app.diagnostics.StringUtil
import app.diagnostics.getLogger
import app.diagnostics.truncate
import app.log.handler.LogHandler
import app.log.handler.LogcatLogHandler
import app.log.handler.NoOpHandler
import app.log.handler.ReportLogHandler
import logbuffer.TrackEventQueue
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.SessionMode
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * Self-typed so chained setters return the subclass; every setter casts this to T, so a subclass
 * must pass itself as T.
 */
open class BaseBuilder<T : BaseBuilder<T>>(
    private val reportServer: String?,
    protected val txtToken: String?,
    protected val projectVersion: String?,
) {
    private var logLevel: LogLevel = LogLevel.VERBOSE
    private var sessionMode: SessionMode = SessionMode.NONE
    /**
     * Pre-defined attributes (Tag, UserId, VersionCode, txtToken, projectVersion), written without
     * the custom-key limits; these same map instances go to ReportLogHandler at build.
     */
    private val attributesPre: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()
    /**
     * Custom attributes, limited to 40 keys by addAttribute.
     */
    private val attributesToAdd: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()
    /**
     * Keys removed by the caller; a key is taken out again when it is re-added.
     */
    private val attributesToRemove: MutableSet<String> = Collections.synchronizedSet(HashSet())
    private var tag: String? = null

    private var logcatEnabled: Boolean = false
    protected var logger: Logger = Logger(NoOpHandler())

    // for ContentProvider access context and multi process compatibility
    protected open var context: Context? = null

    private fun buildLogcatHandler(): LogHandler {
        return LogcatLogHandler(tag)
    }

    private fun buildNeloHandler(enableLogcat: Boolean): ReportLogHandler {
        return if (enableLogcat) {
            ReportLogHandler(
                reportServer.toString(),
                logLevel,
                attributesPre,
                attributesToAdd,
                attributesToRemove,
                sessionMode,
                buildLogcatHandler()
            )
        } else {
            ReportLogHandler(
                reportServer.toString(), logLevel, attributesPre, attributesToAdd, attributesToRemove, sessionMode,
            )
        }
    }

    private fun safelyAddAttribute(key: String, value: Any?, needCheckReserved: Boolean = true) {
        // ConcurrentHashMap rejects null values, so null is stored as the string "null".
        val valueProcessed = value ?: "null"
        if (needCheckReserved) {
            attributesToAdd[key] = valueProcessed
        } else {
            attributesPre[key] = valueProcessed
        }
        // A re-added key must not stay marked for removal.
        attributesToRemove.remove(key)
    }

    /**
     * Sets an attribute to add to custom information in addition to logs.
     * @return Self
     */
    fun addAttribute(key: String?, value: String?): T {
        // The public overload always applies the custom-attribute checks (cap, sensitive keys,
        // pre-defined keys).
        return addAttribute(key, value, true)
    }

    /**
     * Creates an [Logger] instance with the properties at invocation.
     * @return [Logger] instance.
     */
    open fun build(): Logger {
        // build never throws: any failed check or exception returns a Logger backed by
        // NoOpHandler.
        try {
            getLogger().i("BaseBuilder.build")
            if (!StringUtil.isValidVersion(projectVersion)) {
                getLogger().e("BaseBuilder, Logger build failed, projectVersion is invalid! projectVersion: $projectVersion")
                return Logger(NoOpHandler())
            }

            // A blank or whitespace-only server counts as missing.
            if (StringUtil.isEmpty(reportServer?.trim()?.toString())) {
                getLogger().e("BaseBuilder, Logger build failed, reportServer is invalid! reportServer: $reportServer")
                return Logger(NoOpHandler())
            }

            if (StringUtil.isEmpty(txtToken?.trim()?.toString())) {
                getLogger().e("BaseBuilder, Logger build failed, txtToken is invalid! txtToken: $txtToken")
                return Logger(NoOpHandler())
            }

            val appLogger = AppLogger
            // Without a prior init, a context is needed here, e.g. in a ContentProvider or a
            // non-main process.
            if (!appLogger.isInitialized.get()) {
                getLogger().i("BaseBuilder, not init yet")
                if (context != null) {
                    getLogger().i("BaseBuilder, start init...")
                    appLogger.init(context!!.applicationContext!!)
                } else {
                    getLogger().e("BaseBuilder, Logger build failed, please call enableMultiProcess(context) if in a ContentProvider or not in main process")
                    return Logger(NoOpHandler())
                }
            }
            // Written only after validation and directly into the pre-defined map, bypassing
            // addAttribute key checks.
            attributesPre["txtToken"] = txtToken
            attributesPre["projectVersion"] = projectVersion

            // Level, session mode, tag and logcat flag are read at this point; later setter calls
            // do not change this handler.
            logger = Logger(buildNeloHandler(this.logcatEnabled))

            logInitEvent()

            return logger
        } catch (e: Throwable) {
            getLogger().e("build logger error", e)
            return Logger(NoOpHandler())
        }
    }

    /**
     * Show logcat logs to monitor logs outside of NELO Logs.
     * Be sure to disable this logging operation before distributing your app.
     * @return Self
     */
    fun enableLogcat(): T {
        try {
            this.logcatEnabled = true
        } catch (e: Exception) {
            getLogger().e("enableLogcat error", e)
        }
        return this as T
    }

    /**
     * Be sure to call this method if you need to keep it compatible with ContentProvider, or if your app has multiple
     * processes and you want to use the [Logger] in a non-Activity Context.
     * In cases other than the above situation, there is no need to use the method.
     * @param context this should call with a non-Activity Context.
     * You can get this context by through method like [android.content.Context.getApplicationContext()]
     * @return Self
     */
    fun enableMultiProcess(context: Context?): T {
        try {
            this.context = context
            getLogger().i("BaseBuilder.enableMultiProcess")
        } catch (e: Exception) {
            getLogger().e("enableMultiProcess error", e)
        }
        return this as T
    }

    protected fun logInitEvent() {
        // Sessions are started only for a reporting logger, never for NoOpHandler.
        if (logger.getHandler() !is ReportLogHandler) {
            getLogger().e("BaseBuilder, NoOpLogHandler logInitEvent canceled")
            return
        }
        if (!AppInfoUtils
                .isMainProcess(AppLogger.context)
        ) {
            getLogger().w("BaseBuilder, not support session log for multi-process")
            return
        }
        if (sessionMode === SessionMode.NONE) {
            getLogger().i("BaseBuilder, sessionMode == SessionMode.NONE")
            return
        }
        // Time is captured now so the session start reflects build time rather than when the queue
        // runs the task.
        val time = System.currentTimeMillis()
        TrackEventQueue.addTrackEventTask {
            try {
                logger.startSession(true, time)
            } catch (e: Throwable) {
                getLogger().w("logInitEvent, in addTrackEventTask error", e)
            }
        }
        // Held weakly so the consent manager does not keep the logger alive.
        ConsentManager.loggers.add(WeakReference(logger))
    }

    /**
     * Removes the custom attribute
     * key you no longer need and want to exclude from the logs.
     * @param key Key of the custom attribute you want to remove.
     * @return Self
     */
    fun removeAttribute(key: String?): T {
        try {
            getLogger().i("BaseBuilder.removeAttribute, key = $key")

            if (key == null) {
                getLogger().e("removeAttribute, key is null, ignored")
                return this as T
            }

            // Excluded keys stay in every log and cannot be removed.
            if (StringUtil.isExcludedKey(key)) {
                getLogger().e("The key [$key] can not be removed!")
                return this as T
            }

            // Dropped from both maps and recorded, so the key disappears whichever way it was
            // added.
            attributesToAdd.remove(key)
            attributesPre.remove(key)

            attributesToRemove.add(key)
        } catch (e: Exception) {
            getLogger().w("removeAttribute error", e)
        }
        return this as T
    }

    /**
     * Set the log level.
     * The default value is [LogLevel.VERBOSE].
     * @return Self
     */
    fun setLogLevel(logLevel: LogLevel?): T {
        // A null level is ignored and the previous level kept.
        logLevel?.let {
            try {
                this.logLevel = logLevel
                getLogger().i("BaseBuilder.setLogLevel logLevel = $logLevel")
            } catch (e: Exception) {
                getLogger().e("setLogLevel error", e)
            }
        }
        return this as T
    }

    /**
     * Set up a session.
     * The default value is [SessionMode.NONE].
     * @param sessionMode SessionMode option.
     * @return Self
     */
    fun setSessionMode(sessionMode: SessionMode?): T {
        try {
            getLogger().i("Builder.setSessionMode $sessionMode")
            sessionMode?.let {
                this.sessionMode = sessionMode
            }
        } catch (e: Exception) {
            getLogger().e("setSessionMode error", e)
        }
        return this as T
    }

    /**
     * Sets the tag.
     * @param tag Tag to set.
     * @return Self
     */
    fun setTag(tag: String?): T {
        try {
            getLogger().i("BaseBuilder.setTag tag = $tag")
            this.tag = tag
            // Stored as a pre-defined attribute: skips the 40-key cap and reserved-key checks, but
            // key length and identifier checks still apply.
            addAttribute(
                "Tag", tag, false
            )
        } catch (e: Throwable) {
            getLogger().e("setTag error", e)
        }
        return this as T
    }

    /**
     * Sets an user identifier.
     * @param userId User Id to set.
     * @return Self
     */
    fun setUserId(userId: String?): T {
        try {
            getLogger().i("BaseBuilder.setUserId userId = $userId")
            addAttribute(
                "UserId", userId, false
            )
        } catch (e: Throwable) {
            getLogger().e("setUserId error", e)
        }
        return this as T
    }

    /**
     * Set project version code.
     * @param versionCode Version code to set.
     * @return Self
     */
    fun setVersionCode(versionCode: Int): T {
        try {
            getLogger().i("BaseBuilder.setVersionCode versionCode = $versionCode")
            safelyAddAttribute("VersionCode", versionCode, false)
        } catch (e: Throwable) {
            getLogger().e("setVersionCode error", e)
        }
        return this as T
    }

    private fun addAttribute(key: String?, value: String?, needCheckReserved: Boolean = true): T {
        try {
            getLogger().i("BaseBuilder.addAttribute, {$key, $value}, needCheckReserved = $needCheckReserved")
            if (key == null) {
                getLogger().e("addAttribute, The key is null, ignored")
                return this as T
            }
            // Keys longer than 64 characters are rejected, not truncated.
            if (key.length > 64) {
                getLogger().e("The key [" + truncate(key) + "] name is too long, maximum supported length " + 64)
                return this as T
            }
            if (!StringUtil.isValidIdentifier(key)) {
                getLogger().e("The key [$key] is invalid!")
                return this as T
            }
            // The cap counts only new keys; replacing an existing custom key is allowed at 40.
            if (needCheckReserved && (attributesToAdd.size >= 40 && !attributesToAdd.containsKey(key))) {
                getLogger().e("can't contain more than 40 custom attrs, $key ignored")
                return this as T
            }
            if (needCheckReserved && StringUtil.isSensitiveKey(key)) {
                getLogger().e("The key [$key] can not be override!")
                return this as T
            }
            if (needCheckReserved && attributesPre.containsKey(key)) {
                getLogger().e("The key [$key] has been added as a pre-defined attribute!")
                return this as T
            }
            // Over-long values are kept but cut to the first 30 * 1024 = 30720 characters.
            if (value != null && value.length > 30 * 1024) {
                safelyAddAttribute(key, value.substring(0, 30 * 1024), needCheckReserved)
                getLogger().e("[addAttribute] The attr value is too long, maximum supported length " + 30 * 1024 + " attr: " + key + ", value length: ${value.length}")
                return this as T
            }
            safelyAddAttribute(key, value, needCheckReserved)
        } catch (e: Exception) {
            getLogger().w("addAttribute error", e)
        }
        return this as T
    }

}
