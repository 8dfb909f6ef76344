/*
 * Works out whether the app is in the foreground by counting started activities, leaving
 * CrashReportDialog out of the count. When the count first reaches 1, it starts a new session if
 * the time since the app was last active is at least ConsentManager.sessionTimeout, then schedules
 * message flushes. When the count falls to 0 or below, it flushes AppLogger and records the time.
 * Created activities other than the crash dialog are kept weakly as currentActivity, while a
 * created crash dialog only raises crashDialogShown.
 */
package app.crash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import attributes.AttributeKeys
import config.ConsentManager
import app.diagnostics.getLogger
import nelo.envelope.NeloMessages
import logbuffer.TrackEventQueue
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.crash.CrashReportDialog
import com.naver.nelo.sdk.android.logger.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

object ActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Holds 0 until the first transition, so the very first foreground never counts as a session
     * timeout.
     */
    private val lastActiveTime = AtomicLong(0)
    private var crashDialogShown: Boolean = false
    private var startedActivities = 0

    var currentActivity: WeakReference<Activity>? = null
        private set

    private fun onBackground() {
        AppLogger.flush()
        val currentTime = System.currentTimeMillis()
        lastActiveTime.set(currentTime)
    }

    private fun onForeground() {
        val currentTime = System.currentTimeMillis()
        val lastTime: Long = lastActiveTime.get()
        // With a 30000 ms timeout, backgrounding at 1000 and returning at 40000 gives a 39000 gap,
        // so session attributes reset and a restart task is queued; returning at 20000 does
        // neither.
        if (lastTime != 0L
            && ConsentManager.sessionTimeout <= currentTime - lastTime
        ) {
            AttributeKeys.onSessionTimeout()
            TrackEventQueue
                .addTrackEventTask(ForegroundStartTask(currentTime))
        }
        lastActiveTime.set(currentTime)

        NeloMessages.scheduleFlushDelay()
        NeloMessages.scheduleFlushFile()
    }

    /**
     * Starts a session stamped with the foreground time on each logger still reachable, and
     * removes references whose logger has been collected; errors are only logged.
     */
    private class ForegroundStartTask(private val timestamp: Long) : Runnable {
        override fun run() {
            try {
                val it: MutableIterator<WeakReference<Logger>> =
                    ConsentManager.loggers.iterator()
                while (it.hasNext()) {
                    val loggerRef: WeakReference<Logger> = it.next()
                    val logger: Logger? = loggerRef.get()
                    logger?.startSession(false, timestamp)
                    if (logger == null) {
                        ConsentManager.loggers.remove(loggerRef)
                    }
                }
            } catch (t: Throwable) {
                getLogger().w("foregroundStart, in addTrackEventTask error", t)
            }
        }
    }

    val isCrashReportDialogShown: Boolean
        /**
         * Whether [CrashReportDialog] is launched.
         */
        get() = crashDialogShown

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (activity !is CrashReportDialog) {
            currentActivity = WeakReference<Activity>(activity)
        } else {
            // Nothing in this object ever resets this flag, so once a crash dialog has been
            // created it stays true.
            crashDialogShown = true
        }
    }

    override fun onActivityStarted(activity: Activity) {
        try {
            if (activity is CrashReportDialog) {
                getLogger().i("onActivityStarted, ignoring CrashReportDialog")
                return
            }

            getLogger().i("onActivityStarted")
            startedActivities += 1
            if (startedActivities == 1) {
                getLogger().i("Background -> Foreground")
                onForeground()
            }
        } catch (t: Throwable) {
            getLogger().e("onActivityStarted error", t)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        try {
            if (activity is CrashReportDialog) {
                getLogger().i("onActivityStopped, ignoring CrashReportDialog")
                return
            }

            getLogger().i("onActivityStopped")
            startedActivities -= 1
            // Because the test is <= 0, a stop without a matching start still counts as going to
            // the background, even though it leaves the count negative.
            if (startedActivities <= 0) {
                getLogger().i("Foreground -> Background")
                onBackground()
            }
        } catch (t: Throwable) {
            getLogger().e("onActivityStopped error", t)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {}
}
