/*
 * Holds one process-wide logger and sets it up in two stages, each under a lock on the AppLogger
 * class. init stores the application context, reads the debuggable flag, resets the track-event
 * queue and crash handler, and queues ShutdownTask, and it does so only once. Builder.build then
 * creates the logger through BaseBuilder and configures the crash dialog. If that works, it queues
 * the storage limits, marks the logger built, may start ANR reporting and installs the native
 * integration. Until a successful build, requireLogger returns a placeholder backed by
 * NoOpHandler.
 */
package com.naver.nelo.sdk.android

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import anr.AnrReporter
import attributes.AttributeKeys
import config.ConsentManager
import config.CrashDialogConfig
import app.crash.CrashHandler
import app.diagnostics.AppInfoUtils
import app.diagnostics.getLogger
import app.diagnostics.isWatch
import app.log.handler.LogcatLogHandler
import app.log.handler.NoOpHandler
import com.naver.nelo.sdk.android.flush.FlushBroadcastReceiver
import com.naver.nelo.sdk.android.flush.NetworkChangeReceiver
import com.naver.nelo.sdk.android.logger.BaseBuilder
import com.naver.nelo.sdk.android.logger.Logger
import logbuffer.StorageAdapter
import logbuffer.TrackEventQueue
import nelo.envelope.NeloMessages
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The static field holds only the application context that init stores.
 */
@SuppressLint("StaticFieldLeak")
object AppLogger {
    /**
     * init sets this to the application context, not the caller's context. Reading it before init
     * throws, and both applyCrashDialog and NdkIntegration read it.
     */
    internal lateinit var context: Context
    /**
     * This starts as a placeholder over NoOpHandler. Only build replaces it.
     */
    private var logger: Logger = Logger(NoOpHandler())
    /**
     * This is set only after a build whose logger handler is not NoOpHandler. A failed build
     * leaves it false, so build can run again.
     */
    internal val isBuilt = AtomicBoolean(false)
    /**
     * isInitialized is set last in init, so an init that throws leaves it false and a later call
     * tries again.
     */
    internal val isInitialized = AtomicBoolean(false)
    internal var isDebuggable = false
        private set

    internal var isEnabled = false

    /**
     * This keeps the Builder whose build produced a NoOpHandler logger.
     */
    internal var builder: Builder? = null

    @JvmStatic
    fun flush() {
        runCatching {
            getLogger().i("AppLogger.flush")
            NeloMessages.markFlushing()
            NeloMessages.requestFlushQueue()
        }.onFailure {
            getLogger().w("AppLogger.flush error", it)
        }
    }

    @JvmStatic
    fun requireLogger(): Logger {
        synchronized(AppLogger::class.java) {
            if (!isBuilt.get()) {
                getLogger().e("AppLogger has not been built, please first call the AppLogger.Builder().build() to build AppLogger")
            }
            return logger
        }
    }

    /**
     * This tests the FLAG_DEBUGGABLE bit of the manifest flags. Only debuggable apps load
     * LogcatLogHandler's ignored classes.
     */
    private fun initDebuggable(context: Context): Boolean {
        isDebuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        if (isDebuggable) {
            LogcatLogHandler.initIgnoredClasses()
        }
        return isDebuggable
    }

    /**
     * After the first success, later calls do nothing, even if they pass a different context.
     * Failures are logged and not thrown.
     */
    fun init(context: Context) {
        runCatching {
            synchronized(AppLogger::class.java) {
                if (!isInitialized.get()) {
                    AppLogger.context = context.applicationContext
                    initDebuggable(context)
                    // Clearing the queue before adding ShutdownTask drops any tasks that were
                    // queued earlier.
                    TrackEventQueue.clearQueue()
                    CrashHandler.reset()
                    TrackEventQueue.addTrackEventTask(ShutdownTask)
                    isInitialized.set(true)
                }
            }
        }.onFailure {
            getLogger().e("internalInit error", it)
        }
    }

    /**
     * init queues this on the track-event queue and does not run it directly. It sets up the
     * network receiver, storage, attribute keys, messages and the flush receiver, in that order.
     */
    private object ShutdownTask: Runnable {
        override fun run() {
            NetworkChangeReceiver.init()
            StorageAdapter.reset()
            AttributeKeys.load()
            NeloMessages.onInit()
            FlushBroadcastReceiver.init()
        }
    }

    class Builder(reportServer: String, txtToken: String, projectVersion: String) :
        BaseBuilder<Builder>(reportServer, txtToken, projectVersion) {

        private var enableCrash = false
        private var crashTitle: String? = null
        private var crashMessage: String? = null
        private var enableCrashDialog: Boolean = false
        /**
         * Each default lies inside the range applyStorageConfig clamps to: 5000 ms in [5000,
         * 30000], 100 in [50, 200], and 16 MiB in [10, 30] MiB.
         */
        private var flushInterval: Long = 5_000L
        private var flushTriggerSize: Int = 100
        private var cacheSize: Long = 16 * 1024 * 1024
        private var crashReportMode: CrashReportMode = CrashReportMode.SILENT
        private var anrDetection: Boolean = true
        private var trackingConsent: TrackingConsent = TrackingConsent.GRANTED
        private var anrTimeout: Long = 30 * 1000L

        /**
         * This copies the dialog settings into CrashDialogConfig. If no title or message is given,
         * it uses shorter texts on a watch, which reads AppLogger.context, so init must run first.
         */
        private fun applyCrashDialog() {
            with(CrashDialogConfig) {
                setEnabled(enableCrashDialog)
                setCrashReportMode(crashReportMode)
                crashTitle?.let {
                    setTitle(it)
                } ?: kotlin.run {
                    if (isWatch(AppLogger.context)) {
                        setTitle("App crashed")
                    } else {
                        setTitle("App has crashed.")
                    }
                }
                crashMessage?.let {
                    setMessage(it)
                } ?: kotlin.run {
                    if (isWatch(AppLogger.context)) {
                        setMessage("Send crash to us?")
                    } else {
                        setMessage("An unexpected error occurred forcing the application to stop. Please help us fix this by sending us error data, all you have to do is click OK.")
                    }
                }
            }
        }

        /**
         * It returns this for chaining, even when logging fails.
         */
        fun setAnrDetection(enableAnr: Boolean): Builder =
            runCatching {
                getLogger().i("Builder.setAnrDetection $enableAnr")
                anrDetection = enableAnr
                this
            }.getOrElse {
                getLogger().e("setAnrDetection error", it)
                this
            }

        fun setCrashReportMode(crashReportMode: CrashReportMode): Builder =
            runCatching {
                getLogger().i("Builder.setCrashReportMode $crashReportMode")
                this.crashReportMode = crashReportMode
                this
            }.getOrElse {
                getLogger().e("setCrashReportMode error", it)
                this
            }

        /**
         * Only one build per process can succeed, and any later call logs an error and returns the
         * existing logger. If super.build() gives a NoOpHandler logger, this builder is kept,
         * isBuilt stays false, and no storage, ANR or native setup runs. Exceptions are logged,
         * and the current logger is returned.
         */
        override fun build(): Logger {
            runCatching {
                synchronized(AppLogger::class.java) {
                    if (isBuilt.get()) {
                        getLogger().e("AppLogger has already been built, please use Logger instead of AppLogger if you want build another~")
                        return AppLogger.logger
                    }
                    // This is set before the first log line, so the builder's own messages follow
                    // enableCrash.
                    getLogger().enabled = enableCrash
                    getLogger().i("Start building App Logger")
                    ConsentManager.trackingConsent = trackingConsent
                    AppLogger.logger = super.build()
                    applyCrashDialog()
                    if (logger.getHandler() is NoOpHandler) {
                        getLogger().e("Builder App Logger failed~")
                        builder = this@Builder
                        return logger
                    }
                    TrackEventQueue.addTrackEventTask({ run { applyStorageConfig() } })
                    isBuilt.set(true)
                    if (anrDetection) {
                        AnrReporter.start()
                    }
                    // This runs inside the lock. It does native setup only if the native class can
                    // be loaded, and otherwise only logs.
                    NdkIntegration().install()
                }
                return logger
            }.onFailure {
                getLogger().w("build AppLogger error", it)
                return logger
            }
            return logger
        }

        /**
         * Each value is clamped into its range, and an error is logged when the input changed. For
         * example, a cacheSize of 40 MiB is stored as 30 MiB, and a flushTriggerSize of 20 becomes
         * 50.
         */
        private fun applyStorageConfig() {

            ConsentManager.setAnrTimeout(anrTimeout)

            // The cache size is only applied from the main process
            if (AppInfoUtils.isMainProcess(context) || (AppLogger::context.isInitialized && AppInfoUtils.isMainProcess(AppLogger.context))) {
                with(ConsentManager) {
                    setCacheSize(clampLong(cacheSize, 10 * 1024 * 1024, 30 * 1024 * 1024))
                    if (cacheSize() != this@Builder.cacheSize) {
                        getLogger().e("cacheSize configurable range is [${10 * 1024 * 1024}, ${30 * 1024 * 1024}], input = ${this@Builder.cacheSize}")
                    }
                    StorageAdapter.commitCacheSize(cacheSize())
                }
            } else if (16 * 1024 * 1024L != cacheSize) {
                getLogger().w("cacheSize can only be set in the main process, ignored")
            }

            with(ConsentManager) {
                setFlushTriggerSize(clampInt(flushTriggerSize, 50, 200))
                if (flushTriggerSize() != flushTriggerSize) {
                    getLogger().e("flushTriggerSize configurable range is [50, 200], input = $flushTriggerSize")
                }
                setFlushInterval(clampLong(flushInterval, 5_000, 30_000))
                if (flushInterval() != flushInterval) {
                    getLogger().e("flushInterval configurable range is [5000, 30000], input = $flushInterval")
                }

                getLogger().i("config set: cacheSize = ${cacheSize()}, flushTriggerSize = ${flushTriggerSize()}, flushInterval = ${flushInterval()}")
            }
        }
    }
}
