package anr

import com.naver.nelo.sdk.android.anr.ApplicationNotResponding
import com.naver.nelo.sdk.android.log.Log

/**
 * The adapter maps each watchdog callback one-to-one onto reportSuspiciousAnr, raiseAnr and
 * saveAnr, with no filtering in between.
 */
object AnrReporter {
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
