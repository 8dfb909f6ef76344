package config

import com.naver.nelo.sdk.android.TrackingConsent
import com.naver.nelo.sdk.android.logger.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The log SDK's settings in force: the user's tracking consent (nothing is sent unless it is
 * GRANTED), the storage and flush limits that AppLogger.Builder applies after clamping, retention
 * times, and the loggers that get a new session after a timeout. Values are in milliseconds and
 * bytes.
 */
object ConsentManager {

    val instance: ConsentManager
        get() = this

    @Volatile
    private var consent: TrackingConsent = TrackingConsent.GRANTED

    @get:JvmName("trackingConsentValue")
    val trackingConsent: TrackingConsent
        get() = consent

    fun getTrackingConsent(): TrackingConsent = consent

    fun setTrackingConsent(trackingConsent: TrackingConsent) {
        consent = trackingConsent
    }

    /**
     * Held weakly; a list that may be changed while it is iterated.
     */
    @get:JvmName("loggerList")
    val loggers: MutableList<WeakReference<Logger>> = CopyOnWriteArrayList()

    fun getLoggers(): MutableList<WeakReference<Logger>> = loggers

    @Volatile
    private var cacheSizeBytes: Long = 16 * 1024 * 1024L

    @Volatile
    private var flushTriggerCount: Int = 100

    @Volatile
    private var flushIntervalMillis: Long = 5_000L

    @Volatile
    private var anrTimeout: Long = 30_000L

    fun cacheSize(): Long = cacheSizeBytes

    fun getCacheSize(): Long = cacheSizeBytes

    fun setCacheSize(size: Long) {
        cacheSizeBytes = size
    }

    fun flushTriggerSize(): Int = flushTriggerCount

    fun setFlushTriggerSize(size: Int) {
        flushTriggerCount = size
    }

    /**
     * Stored rows at which the queue is flushed at once: the flush trigger size.
     */
    val maxQueueSize: Int
        get() = flushTriggerCount

    fun flushInterval(): Long = flushIntervalMillis

    fun setFlushInterval(interval: Long) {
        flushIntervalMillis = interval
    }

    fun setAnrTimeout(timeout: Long) {
        anrTimeout = timeout
    }

    /**
     * Time in the background after which coming back starts a new session.
     */
    fun getSessionTimeout(): Long = 30_000L

    /**
     * Shortest time between two flush broadcasts from another process.
     */
    fun getFlushThrottle(): Long = 1_000L

    val crashRetentionTime: Long = 7L * 24 * 60 * 60 * 1000

    val logRetentionTime: Long = 3L * 24 * 60 * 60 * 1000

    val envelopeExpireTime: Long = 7L * 24 * 60 * 60 * 1000

    val ndkExpireTime: Long = 7L * 24 * 60 * 60 * 1000
}
