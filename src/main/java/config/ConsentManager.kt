package config

import com.naver.nelo.sdk.android.TrackingConsent
import com.naver.nelo.sdk.android.logger.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The log SDK's settings: the user's consent, the limits AppLogger.Builder applies, and how long
 * stored data is kept. Times are in milliseconds.
 */
object ConsentManager {
    @Volatile
    var trackingConsent: TrackingConsent = TrackingConsent.GRANTED

    private var anrTimeoutMillis: Long = 30 * 1000L
    private var cacheSizeBytes: Long = 16 * 1024 * 1024L
    private var triggerSize: Int = 100
    private var intervalMillis: Long = 5_000L

    fun setAnrTimeout(anrTimeout: Long) {
        anrTimeoutMillis = anrTimeout
    }

    fun anrTimeout(): Long = anrTimeoutMillis

    fun setCacheSize(cacheSize: Long) {
        cacheSizeBytes = cacheSize
    }

    fun cacheSize(): Long = cacheSizeBytes

    /**
     * Stored rows at which a log triggers an immediate flush.
     */
    fun setFlushTriggerSize(flushTriggerSize: Int) {
        triggerSize = flushTriggerSize
    }

    fun flushTriggerSize(): Int = triggerSize

    fun setFlushInterval(flushInterval: Long) {
        intervalMillis = flushInterval
    }

    fun flushInterval(): Long = intervalMillis

    /**
     * Minimum time between two throttled flush broadcasts.
     */
    val flushThrottle: Long = 1_000L

    /**
     * Time in the background after which coming back starts a new session.
     */
    val sessionTimeout: Long = 30_000L

    val crashRetentionTime: Long = 14 * 24 * 60 * 60 * 1000L
    val logRetentionTime: Long = 7 * 24 * 60 * 60 * 1000L
    val envelopeExpireTime: Long = 7 * 24 * 60 * 60 * 1000L
    val ndkExpireTime: Long = 7 * 24 * 60 * 60 * 1000L

    /**
     * Loggers with sessions, held weakly; a list that may be changed while it is iterated.
     */
    val loggers: MutableList<WeakReference<Logger>> = CopyOnWriteArrayList()

    fun clampLong(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)

    fun clampInt(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
