package anr

import android.os.Process
import app.diagnostics.getLogger
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.anr.ApplicationNotResponding
import com.naver.nelo.sdk.android.anr.SuspiciousAnr
import com.naver.nelo.sdk.android.log.Log
import config.ConsentManager
import logbuffer.StorageAdapter
import nelo.envelope.NeloMessages

/**
 * The adapter maps each watchdog callback one-to-one onto reportSuspiciousAnr, raiseAnr and
 * saveAnr, with no filtering in between.
 */
object AnrReporter {
    /**
     * Starts the watchdog over the main thread with the configured ANR timeout.
     */
    fun start() {
        AnrWatchDog(ConsentManager.anrTimeout(), false, AnrListenerAdapter(), getLogger(), AppLogger.context).start()
    }

    /**
     * A stall saved in an earlier run that the system's exit record confirms as an ANR.
     */
    internal fun reportSuspiciousAnr(suspiciousAnr: Log) {
        NeloMessages.dispatchLog(suspiciousAnr)
    }

    internal fun raiseAnr(error: ApplicationNotResponding) {
        AppLogger.requireLogger().handleAnr(error)
    }

    /**
     * Keeps the stall as this process's suspicious ANR, to be matched against the exit record on
     * the next start.
     */
    internal fun saveAnr(error: ApplicationNotResponding) {
        AppLogger.requireLogger().generateAnrLog(error)?.let {
            StorageAdapter.commitSuspiciousAnr(SuspiciousAnr(it, Process.myPid()))
        }
    }
    /**
     * A default implementation that simply forwards the different event types directly to
     * the backing [AnrReporter].
     */
    internal class AnrListenerAdapter internal constructor() : AnrWatchDog.AnrListener {
        override fun onSuspiciousAnr(suspiciousAnr: Log) {
            reportSuspiciousAnr(suspiciousAnr)
        }

        override fun onAnrRaised(error: ApplicationNotResponding) {
            raiseAnr(error)
        }

        override fun onAnrSaved(error: ApplicationNotResponding) {
            saveAnr(error)
        }
    }

}
