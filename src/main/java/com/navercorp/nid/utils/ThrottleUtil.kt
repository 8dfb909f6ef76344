/*
 * Runs the listener at most once per interval: an accepted call closes the flag, and a main-thread
 * coroutine reopens it after interval milliseconds; calls in between are only logged.
 */
package com.navercorp.nid.utils

import androidx.annotation.Keep
import com.navercorp.nid.log.NidLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * 스로틀링 유틸
 * @param interval millisecond
 */
@Keep
class ThrottleUtil(private val interval: Long = DEFAULT_INTERVAL, private var listener: EventListener?) : EventListener {

    companion object {
        const val TAG = "ThrottleUtil"
        const val DEFAULT_INTERVAL = 300L
    }

    private var throttleFlag: Boolean = true

    override fun invoke() {

        if (throttleFlag) {

            // The flag closes before the listener runs, so a call made from inside the listener is
            // rejected.
            throttleFlag = false

            listener?.invoke()

            CoroutineScope(Dispatchers.Main).launch {
                delay(interval)
                throttleFlag = true
            }

        } else {
            NidLog.d(TAG, "invoke() | flag is true (Lock)")
        }
    }

    /**
     * Listener는 한번만 실행
     */
    fun invokeOnce() {
        invoke()
        // The listener is cleared even when the flag was closed and it did not run.
        listener = null
    }

    fun lock() {

        throttleFlag = false

        CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            throttleFlag = true
        }
    }

    fun setListener(eventListener: EventListener) {
        listener = eventListener
    }
}
