/*
 * Sends flush requests as broadcasts on one fixed action and, on receipt, asks NeloMessages to
 * flush. The object's initializer registers it only in the main process, so only that process runs
 * onReceive; init() exists just to trigger that initializer. "MSG" 3 flushes the queue and file at
 * once. "MSG" 5 is sent at most once per ConsentManager.flushThrottle milliseconds. lastSentTime
 * is shared by both send methods.
 */
package com.naver.nelo.sdk.android.flush

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.naver.nelo.sdk.android.AppLogger
import config.ConsentManager
import app.diagnostics.AppInfoUtils
import app.diagnostics.logger
import nelo.envelope.NeloMessages

@SuppressLint("StaticFieldLeak")
object FlushBroadcastReceiver : BroadcastReceiver() {
    private lateinit var mContext: Context
    /**
     * Volatile so the throttle check sees sends made on other threads. Both send methods write it,
     * so an immediate flush also restarts the throttle window.
     */
    @Volatile private var lastSentTime: Long = 0

    init {
        try {
            mContext = AppLogger.context
            if (AppInfoUtils.isMainProcess(mContext)) {
                val intentFilter = IntentFilter().apply {
                    addAction("com.naver.nelo.sdk.android.flush")
                }
                mContext.registerReceiver(this, intentFilter)
            }
        } catch (t: Throwable) {
            logger.w("FlushBroadcastReceiver, init error")
        }
    }

    /**
     * Empty. Any call forces the object's initializer to run, which does the registration.
     */
    fun init() {}

    fun sendFlushRequest() {
        val intent = Intent().apply {
            setAction("com.naver.nelo.sdk.android.flush")
            putExtra("MSG", 3)
        }
        mContext.sendBroadcast(intent)
        lastSentTime = System.currentTimeMillis()
    }

    fun sendThrottledFlush() {
        val now = System.currentTimeMillis()
        val throttle = ConsentManager.flushThrottle
        // Example: with a throttle of 5000 and the last send at 10000, a call at 13000 sees 3000 <
        // 5000 and returns without broadcasting.
        if (now - lastSentTime < throttle) return
        val intent = Intent().apply {
            setAction("com.naver.nelo.sdk.android.flush")
            putExtra("MSG", 5)
        }
        mContext.sendBroadcast(intent)
        lastSentTime = System.currentTimeMillis()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // "MSG" 3 flushes at once, 5 schedules a delayed flush
        if (intent.extras?.get("MSG") == 3) {
            val mgr = NeloMessages
            mgr.requestFlushQueue()
            mgr.requestFlushFile()
        } else if (intent.extras?.get("MSG") == 5) {
            NeloMessages.scheduleFlushDelay()
        }
    }
}
