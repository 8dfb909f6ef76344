/*
 * Installs itself as the process-wide default uncaught exception handler when the object is first
 * used, remembering the prior handler and registering ActivityTracker for activity lifecycle
 * events. Each uncaught Java exception is routed by state: if AppLogger is not built or tracking
 * consent is NOT_GRANTED, it goes straight to the prior handler. Otherwise CrashDialogConfig's
 * report mode chooses between handing it back, uploading it silently first, or showing
 * CrashReportDialog and killing the app. Native crashes arrive through handleNativeCrash with a
 * ready log and take the dialog path without checking the mode. Both dialog paths share one lock
 * and a stored crash timestamp, so a recent crash does not launch the dialog again.
 */
package app.crash

import android.app.Application
import android.content.Intent
import android.os.AsyncTask
import android.util.Log
import config.ConsentManager
import config.CrashDialogConfig
import app.diagnostics.StringUtil
import app.diagnostics.getLogger
import app.diagnostics.isCrashErrorProcess
import app.diagnostics.isRecentCrash
import app.diagnostics.killApp
import app.diagnostics.saveCrashTimestamp
import com.naver.nelo.sdk.android.CrashReportMode
import com.naver.nelo.sdk.android.TrackingConsent
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.crash.BrokenInfo
import com.naver.nelo.sdk.android.crash.CrashReportDialog
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit

object CrashHandler : Thread.UncaughtExceptionHandler {
    /**
     * Shared by the Java and native dialog paths so two crashes at once cannot both read the
     * recent-crash timestamp before either one saves it.
     */
    private val lock = Any()
    /**
     * Handler that was the default before this one; it is null if none was set or if init failed
     * before reading it, and then handing back does nothing.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    init {
        try {
            getLogger().i("CrashHandler created")
            val application = AppLogger.context as Application
            application.registerActivityLifecycleCallbacks(ActivityTracker)
            previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(this)
        } catch (t: Throwable) {
            getLogger().w("CrashHandler create error", t)
        }
    }

    /**
     * Empty, but calling it forces the object's init block to run, and that block installs the
     * handler.
     */
    fun reset() {}

    /**
     * Pass the crash to the previous handler.
     */
    private fun passToPreviousHandler(
        thread: Thread,
        ex: Throwable
    ) {
        try {
            // Errors from the previous handler are only logged, so handing back never throws out
            // of this handler.
            previousHandler?.uncaughtException(thread, ex)
        } catch (e: Throwable) {
            getLogger().i(
                "[handCrashBack] inner error occur : " + Log.getStackTraceString(e) + " / message : " + e.message
            )
        }
    }

    /**
     * Crashes in Java
     *
     * Handle the Java crash based on the CrashReportMode
     *
     * 1. Silent mode (silent crash log upload):
     * send the crash log in the background (waiting up to 3 seconds) and hand the crash back
     *
     * 2. Dialog mode (display dialog):
     * unless the app crashed recently or the crash is in the application class or the error activity,
     * launch the dialog activity and kill the app; otherwise hand the crash back
     *
     * 3. None mode:
     * hand the crash back to the previous handler
     */
    override fun uncaughtException(
        thread: Thread,
        ex: Throwable
    ) {
        try {
            getLogger().i(
                "[uncaughtException] error occur : " + Log.getStackTraceString(ex) + " / message : " + ex.message
            )

            // While the flag AppLogger.isBuilt is false, nothing can be reported, so the crash goes
            // straight to the previous handler.
            if (!AppLogger.isBuilt.get()) {
                getLogger().w("[uncaughtException] AppLogger not built yet, handing crash back")
                passToPreviousHandler(thread, ex)
                return
            }

            // Only NOT_GRANTED stops the report here; any other consent value goes on to the
            // report mode.
            if (ConsentManager.trackingConsent === TrackingConsent.NOT_GRANTED) {
                getLogger().w("[uncaughtException] trackingConsent is NOT_GRANTED, handing crash back")
                passToPreviousHandler(thread, ex)
                return
            }

            when (CrashDialogConfig.getCrashReportMode()) {
                CrashReportMode.NONE -> {
                    getLogger().i("[uncaughtException] CrashReportMode is NONE.")
                    passToPreviousHandler(thread, ex)
                }

                CrashReportMode.DIALOG -> {
                    getLogger().i("[uncaughtException] CrashReportMode is DIALOG.")
                    handleJavaCrashInDialogMode(thread, ex)
                }

                CrashReportMode.SILENT -> {
                    getLogger().i("[uncaughtException] CrashReportMode is SILENT.")
                    // execute starts the upload on AsyncTask's background executor, and get blocks
                    // this thread for up to 3 seconds. If the upload takes longer, get throws
                    // TimeoutException, the catch below logs it, and the crash is still handed
                    // back.
                    SilentCrashTask(this, ex).execute().get(3, TimeUnit.SECONDS)
                    passToPreviousHandler(thread, ex)
                }
            }
        } catch (t: Throwable) {
            // Any failure while routing, including the timeout above, still ends with the previous
            // handler receiving the crash.
            getLogger().i("uncaughtException error", t)
            passToPreviousHandler(thread, ex)
        }
    }

    private class SilentCrashTask(
        ref: CrashHandler,
        private val crash: Throwable
    ) : AsyncTask<Void?, Void?, Void?>() {
        private val handlerRef: WeakReference<CrashHandler> = WeakReference(ref)

        protected override fun doInBackground(vararg voids: Void?): Void? {
            try {
                if (handlerRef.get() == null) {
                    getLogger().w("[CrashSilentTransport] CrashHandler obj is null")
                    return null
                }
                val logName: String =
                    StringUtil.nonEmptyOrDefault(crash.toString(), "Nelo Crash Log")
                val logger = AppLogger.requireLogger()
                logger.handleSilentCrash(logName, crash)
            } catch (t: Throwable) {
                getLogger().w("CrashSilentTransport doInBackground error", t)
            }
            return null
        }
    }

    /**
     * Launch the CrashDialog and mark the last crash time.
     */
    private fun handleJavaCrashInDialogMode(
        thread: Thread,
        ex: Throwable
    ) {
        synchronized(lock) {
            getLogger().i("handleDialogModeForJavaCrash start")
            val logger = AppLogger
            // The timestamp is saved before the dialog decision, so a second crash soon after,
            // even one that was handed back here, sees a recent crash and skips the dialog.
            if (!isRecentCrash(logger.context)) {
                saveCrashTimestamp(logger.context, Date().time)
                if (isCrashErrorProcess(ex)) {
                    getLogger().w("Application class or the error activity have crashed, the dialog will not be launched!")
                    passToPreviousHandler(thread, ex)
                } else {
                    getLogger().i("Launching dialog!")
                    prepareCrashLog(ex)
                    // This path never calls the previous handler, and the app is killed even if
                    // building the log or starting the dialog failed.
                    killApp()
                }
            } else {
                getLogger().w("App already crashed recently, not starting dialog because we may enter a restart loop.")
                passToPreviousHandler(thread, ex)
            }
        }
    }

    private fun prepareCrashLog(ex: Throwable) {
        try {
            val logName: String = StringUtil.nonEmptyOrDefault(ex.toString(), "Nelo Crash Log")
            val log = AppLogger.requireLogger()
            // A null log means no dialog is started, though the caller still kills the app.
            val crashLog: com.naver.nelo.sdk.android.log.Log? = log.generateCrashLog(logName, ex)
            if (crashLog != null) {
                launchCrashDialog(ex, crashLog)
            }
        } catch (th: Throwable) {
            getLogger().e("[notifyDialog] : $th / message : ${th.message}")
        }
    }

    private fun launchCrashDialog(
        ex: Throwable?,
        crashLog: com.naver.nelo.sdk.android.log.Log
    ) {
        val logger = AppLogger
        val intent = Intent(logger.context, CrashReportDialog::class.java)
        try {
            val brokenInfo = BrokenInfo()
            brokenInfo.setThrowable(ex)
            brokenInfo.setLog(crashLog)
            // The error code carries the platform alert icon resource id.
            brokenInfo.setErrorCode(android.R.drawable.ic_dialog_alert)
            brokenInfo.setStackTrace(CrashDialogConfig.stackTrace)
            brokenInfo.setDescription(CrashDialogConfig.description)
            intent.putExtra("BROKEN_INFO", brokenInfo)
            // NEW_TASK is required to start an activity from the application context, and
            // CLEAR_TASK clears any existing task the dialog would otherwise join.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            (logger.context as Application).startActivity(intent)
        } catch (th: Throwable) {
            getLogger().e("[notifyDialog] : $th / message : ${th.message}")
        }
    }

    /**
     * Takes an already built native crash log and skips the consent, report-mode and error-process
     * checks of the Java path. Within the recent-crash window it only logs, without handing
     * anything on or killing the app.
     */
    fun handleNativeCrash(crashLog: com.naver.nelo.sdk.android.log.Log) {
        synchronized(lock) {
            getLogger().i("handleDialogModeForNativeCrash start")
            val logger = AppLogger
            if (!isRecentCrash(logger.context)) {
                saveCrashTimestamp(logger.context, Date().time)
                getLogger().i("nativeCrash, Launching dialog!")
                launchCrashDialog(null, crashLog)
                killApp()
            } else {
                getLogger().w("nativeCrash, App already crashed recently, not starting dialog because we may enter a restart loop.")
            }
        }
    }

}
