/*
 * Watchdog thread that detects main-thread stalls by posting a tick runnable to the UI queue and
 * checking, after each sleep, whether it ran. For each stall it saves a suspicious ANR through the
 * listener unless a dialog was seen last time, then asks ActivityManager whether a process is
 * NOT_RESPONDING; the first confirmation raises the ANR and drops the saved record. Before
 * looping, it compares the system's exit records (API 30+) with suspicious ANRs saved by earlier
 * runs and reports the matches. lastTick and reported are shared with the UI thread, hence the
 * atomics.
 */
package anr

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Debug
import com.naver.nelo.sdk.android.anr.ApplicationNotResponding
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.logger.LevelFilterLogger
import logbuffer.StorageAdapter
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

internal class AnrWatchDog(
    private val timeoutMillis: Long,
    private val reportInDebug: Boolean,
    private val anrListener: AnrListener,
    private val logger: LevelFilterLogger,
    private val uiHandler: UiHandler,
    private val context: Context
) : Thread() {

    constructor(
        timeoutMillis: Long,
        reportInDebug: Boolean,
        listener: AnrListener,
        logger: LevelFilterLogger,
        context: Context
    ) : this(
        timeoutMillis,
        reportInDebug,
        listener,
        logger,
        MainThreadHandler(),
        context
    )

    /**
     * 0 means the last posted tick has run; otherwise it holds the wait accumulated since that
     * tick was posted.
     */
    private val lastTick: AtomicLong = AtomicLong(0)
    private val reported: AtomicBoolean = AtomicBoolean(false)
    /**
     * Runs on the UI thread: clearing lastTick tells the watchdog the queue is moving, and
     * clearing reported lets the next stall be handled again.
     */
    private val tickRunnable = Runnable {
        lastTick.set(0)
        reported.set(false)
    }

    // debugger 에러(anr dialog) 보여주지 않았을때는 대비를 위해 suspiciousAnr 만 저장
    private var anrCounter = 1
    /**
     * True while the last check saw a NOT_RESPONDING process, so the same dialog is neither saved
     * nor raised twice.
     */
    private var anrDialogShowedLastTime: Boolean = false

    fun checkLastExitInfo() {
        try {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 30) {
                var applicationExitInfoList: MutableList<ApplicationExitInfo>
                // 프로세서의 종료 정보를 가져옵니다.
                val activityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

                // A null package, pid 0 and maxNum 0 ask for every recorded exit of this app's own
                // package.
                val oldExitInfoList = activityManager.getHistoricalProcessExitReasons(
                    null, 0, 0
                )

                if (oldExitInfoList.isNullOrEmpty()) {
                    return
                }

                var prefs: SharedPreferences =
                    context.getSharedPreferences("Nelo_prefs", Context.MODE_PRIVATE)
                val prevDetectTime = prefs.getLong("prev_detect_time_key", 0)

                // prevDetectTime 은 이전에 감지한 anr 중 가장 최신 timestamp 이므로, 그보다 늦은 timestamp 만 추출
                // oldExitInfoList는 시간순으로 정렬된 상태로 넘어옴
                applicationExitInfoList = ArrayList()
                // Stops at the first record no newer than prevDetectTime; with records at 500, 400
                // and 300 and a stored 400, only 500 is kept.
                for (applicationExitInfo in oldExitInfoList) {
                    if (applicationExitInfo.timestamp <= prevDetectTime) {
                        break
                    }
                    applicationExitInfoList.add(applicationExitInfo)
                    logger.i(
                        "Exit pid: ${applicationExitInfo.pid}"
                                + ", processName: ${applicationExitInfo.processName}" +
                                ", time: ${applicationExitInfo.timestamp}" +
                                ", reason: ${applicationExitInfo.reason}" +
                                ", description: ${applicationExitInfo.description}"
                    )
                }

                // Stores the newest kept timestamp so the next start skips these records.
                if (applicationExitInfoList.isNotEmpty()) {
                    prefs = context.getSharedPreferences("Nelo_prefs", Context.MODE_PRIVATE)
                    prefs.edit()
                        .putLong("prev_detect_time_key", applicationExitInfoList[0].timestamp)
                        .commit()
                }

                // Saved suspicious ANRs keyed by process name, matched below against each exit's
                // processName and pid.
                val suspiciousAnrInfoMap = StorageAdapter.loadSuspiciousAnr()
                if (suspiciousAnrInfoMap == null) {
                    logger.i("no saved suspiciousAnr, no need to check LastExitInfo")
                    return
                }
                if (logger.enabled) {
                    for (s in suspiciousAnrInfoMap.entries) {
                        logger.i("suspiciousAnr Info: $s")
                    }
                }
                for (applicationExitInfo in applicationExitInfoList) {
                    val suspiciousAnrData =
                        suspiciousAnrInfoMap[applicationExitInfo.processName]
                    if (suspiciousAnrData?.log == null) {
                        continue
                    }
                    // a matching ANR exit must fall within 10 minutes after the saved suspicious ANR
                    if (applicationExitInfo.reason == ApplicationExitInfo.REASON_ANR
                        && applicationExitInfo.timestamp >= suspiciousAnrData.log.time
                        && applicationExitInfo.timestamp < suspiciousAnrData.log.time + 600000L
                        && applicationExitInfo.pid == suspiciousAnrData.pid) {
                        logger.i("Last exit info matches saved suspicious anr!")
                        anrListener.onSuspiciousAnr(suspiciousAnrData.log)
                        // Clears the matched process's record so it is reported only once.
                        StorageAdapter.commitSuspiciousAnr(null, applicationExitInfo.processName)
                    }
                }
            }
        } catch (exception: Throwable) {
            logger.w("checkLastExitInfo error", exception)
        }
    }

    /**
     * A missing ActivityManager counts as an error state, while a failing query counts as none.
     */
    fun hasProcessErrorState(): Boolean {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        return if (activityManager == null) {
            true
        } else {
            var processesInErrorState: List<ActivityManager.ProcessErrorStateInfo>? = null
            try {
                processesInErrorState = activityManager.processesInErrorState
            } catch (exception: Throwable) {
                logger.e("Error getting ActivityManager#getProcessesInErrorState.", exception)
            }
            if (processesInErrorState != null) {
                for (process in processesInErrorState) {
                    if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return true
                    }
                }
            }
            false
        }
    }

    /**
     * Clears only on API 30+, the levels where checkLastExitInfo can match saved records.
     */
    fun removeSuspiciousAnr() {
        logger.i("removeCurrentProcessSuspiciousAnr")
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 30) {
            StorageAdapter.cleanupSuspiciousAnr(null)
        }
    }

    override fun run() {
        try {
            name = "|ANR-WatchDog|"

            var interval: Long = timeoutMillis
            checkLastExitInfo()

            while (!isInterrupted) {
                // A new tick is posted only after the previous one ran; during a stall lastTick
                // keeps growing instead.
                val needPost: Boolean = (lastTick.get() == 0L)
                lastTick.addAndGet(interval)
                if (needPost) {
                    uiHandler.post(tickRunnable)
                }

                try {
                    sleep(interval)
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag before leaving the loop.
                    currentThread().interrupt()
                    logger.e("ANR detection interrupted: ${e.message}")
                    return
                }

                // Nonzero means the tick did not run within this interval.
                if (lastTick.get() != 0L) {
                    if (!reported.get()) {
                        // Setting reported skips further checks of this stall until the UI thread
                        // runs a tick.
                        if (!reportInDebug && (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) {
                            logger.i("ANR detection, An ANR was detected but ignored because the debugger is connected.")
                            reported.set(true)
                            continue
                        }

                        // 최초로 anr을 감지한 경우만 suspicious anr을 기록
                        if (!anrDialogShowedLastTime) {
                            logger.i("saving suspicious anr")
                            val suspiciousAnrError =
                                ApplicationNotResponding("Application Not Responding", uiHandler.getThread())
                            anrListener.onAnrSaved(suspiciousAnrError)
                        }
                        logger.i("checking processesInErrorState")
                        val anrDialogShowing = hasProcessErrorState()

                        // compareAndSet ensures the ANR is raised only once per stall.
                        if (anrDialogShowing && !anrDialogShowedLastTime
                            && reported.compareAndSet(false, true)
                        ) {
                            logger.i("ANR detection confirmed, Raising ANR")
                            removeSuspiciousAnr()
                            val anrError =
                                ApplicationNotResponding("Application Not Responding", uiHandler.getThread())
                            anrListener.onAnrRaised(anrError)
                            interval = timeoutMillis
                            anrDialogShowedLastTime = true
                        } else {
                            logger.i(
                                "isAnrDialogShowing = " + anrDialogShowing
                                        + ", anrDialogShowedLastTime = " + anrDialogShowedLastTime
                                        + ", reported = " + reported.get()
                            )
                            // Clearing the flag once no dialog shows lets a later stall be saved
                            // again.
                            if (!anrDialogShowing) {
                                anrDialogShowedLastTime = false
                            }
                        }
                    }
                    // anrCounter counts consecutive healthy intervals and is reset by any stall.
                    anrCounter = 0
                } else {
                    // It starts at 1, so the first healthy interval after start makes it 2 and
                    // logs nothing; after a stall, the first healthy interval rechecks the error
                    // state, and so does every interval while a dialog was last seen, until it is
                    // gone.
                    anrCounter++
                    if ((anrCounter == 1) || anrDialogShowedLastTime) {
                        anrDialogShowedLastTime = hasProcessErrorState()
                        if (anrCounter == 1) {
                            logger.i("App recovered")
                        }
                        logger.i("anr dialog showing = $anrDialogShowedLastTime")
                    }
                }
            }
        } catch (exception: Throwable) {
            logger.e("ANR detection error", exception)
        }
    }

    /**
     * Called on the watchdog thread, not the UI thread.
     */
    interface AnrListener {
        fun onSuspiciousAnr(suspiciousAnr: Log)

        fun onAnrRaised(error: ApplicationNotResponding)

        fun onAnrSaved(error: ApplicationNotResponding)
    }

    companion object
}
