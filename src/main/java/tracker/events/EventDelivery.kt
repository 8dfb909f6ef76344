/*
 * Delivers buffered events to a collector over HTTP from a single scheduled thread. write
 * serializes a payload into the EventBuffer and wakes the sender for immediate payloads. start
 * registers a default-network callback and schedules a DeliveryTask. The task blocks on a lock
 * condition while the buffer is empty or the network is down, then sends up to 50 entries as one
 * compressed request. It reschedules itself 1 s after a success, or after an exponentially growing
 * delay after a failure. Network-available events and immediate writes signal the same condition.
 */
package tracker.events

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.text.TextUtils
import com.navercorp.pelralin.ntrackersdk.PelraLinContext
import com.navercorp.pelralin.ntrackersdk.util.ExponentialBackoff
import com.navercorp.pelralin.ntrackersdk.util.PelraLinLogger
import com.navercorp.pelralin.ntrackersdk.util.NetworkStateHelper
import event.log.LogEntry
import http.HttpRequest
import http.RequestExecutor
import pelralin.log.PelraLinPayload
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class EventDelivery(
    private val context: Context?,
    private val urlHost: String?,
    private val urlPath: String?,
    private val networkClient: RequestExecutor?,
) {

    /**
     * await blocks on this lock's condition, and notifyWaiters signals it.
     */
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()
    /**
     * Epoch milliseconds of the last successful drain, written by DeliveryTask.
     */
    private var lastDrained = 0L

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Only becoming available wakes the task. A lost network needs no action because the task
        // rechecks availability before every send.
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            PelraLinLogger.debugIfEnabled(TAG, "network onAvailable")
            notifyWaiters()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            PelraLinLogger.debugIfEnabled(TAG, "network onLost")
        }
    }

    private var executor: ScheduledExecutorService? = null
    private val eventBuffer: EventBuffer

    init {
        // Each missing argument fails fast with a NullPointerException naming it, so context is
        // non-null by the time the buffer is built.
        if (context == null) {
            throw NullPointerException("context")
        }
        if (urlHost == null || urlPath == null) {
            throw NullPointerException("url")
        }
        if (networkClient == null) {
            throw NullPointerException("networkClient")
        }
        eventBuffer = EventBuffer(context)
    }

    internal fun write(log: PelraLinPayload) {
        // This runs on the caller's thread; EventDispatcher calls it from its worker. toBytes() is
        // asserted non-null.
        eventBuffer.enqueue(log.toBytes()!!)

        // Non-immediate payloads wait for the task's next scheduled run.
        if (log.immediate) {
            notifyWaiters()
        }
    }

    fun start() {
        try {
            // A non-null executor makes repeated start calls no-ops.
            if (executor != null) {
                PelraLinLogger.debugIfEnabled(TAG, "delivery executor is not terminated")
                return
            }
            registerNetworkCallback()
            executor = Executors.newSingleThreadScheduledExecutor()
            // The first delivery run starts 1 s after start.
            schedule(DeliveryTask(), 1000L)
        } catch (e: Exception) {

        }
        PelraLinLogger.debugIfEnabled(TAG, "event delivery started!")
    }

    @Throws(InterruptedException::class)
    private fun await() {
        lock.lockInterruptibly()
        try {
            // This checks only once; DeliveryTask.run loops around await and rechecks, which
            // covers spurious wakeups and signals sent before the wait began.
            if (isBufferEmpty() || !isNetworkAvailable()) {
                condition.await()
            }
        } finally {
            lock.unlock()
        }
    }

    private fun isBufferEmpty() = eventBuffer.isEmpty()

    private fun isNetworkAvailable() = NetworkStateHelper.isNetworkAvailable(context)

    private fun registerNetworkCallback() {
        PelraLinLogger.debugIfEnabled(TAG, "registerDefaultNetworkCallback")
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .registerDefaultNetworkCallback(networkCallback)
    }

    private fun schedule(command: Runnable?, delayInMillis: Long) {
        if (command != null) {
            // With no executor, or a shut-down one, the task is only logged and not scheduled;
            // scheduling errors are swallowed.
            if (executor?.isShutdown == false) {
                try {
                    executor?.schedule(command, delayInMillis, TimeUnit.MILLISECONDS)
                } catch (e: Exception) {
                    // ignore it.
                }
            } else {
                PelraLinLogger.debugIfEnabled(TAG, "scheduleTask : executor is shutdown.")
            }
        }
    }

    private fun sendRequest(headerFields: MutableMap<String, String>, content: String) {
        // Empty content throws IllegalArgumentException, which reaches drainTo as a consumer
        // failure.
        require(!TextUtils.isEmpty(content)) { "content" }

        val httpRequest = HttpRequest(urlHost, urlPath, headerFields, content)
        httpRequest.compressBody()

        val networkResponse = networkClient?.execute(httpRequest)

        if (networkResponse == null) {
            throw RuntimeException("networkResponse is null.")
        }

        // A response reporting isRetryable() true is logged as success. Any other response throws
        // with its error message, which makes drainTo restore the batch and the task back off.
        if (!networkResponse.isRetryable()) {
            PelraLinLogger.error(TAG, "sendRequest process failed : ${networkResponse.getErrorMessage()}")
            throw RuntimeException(networkResponse.getErrorMessage())
        } else {
            PelraLinLogger.debugIfEnabled(TAG, "sendRequest process success")
        }
    }

    private fun notifyWaiters() {
        // The task is signalled only when there is work and a network. signal wakes one waiter,
        // which here is the single delivery thread.
        if (!isBufferEmpty() && isNetworkAvailable()) {
            try {
                lock.lockInterruptibly()
                try {
                    condition.signal()
                } finally {
                    lock.unlock()
                }
            } catch (e: InterruptedException) {
                // eaten
            }
        }
    }

    /**
     * Each run reschedules the same instance on the executor, so the backoff state carries across
     * runs: consecutive failures lengthen the delay until reset() follows a successful drain.
     */
    inner class DeliveryTask : Runnable, EventBuffer.EntryConsumer {

        private val backoff = ExponentialBackoff(
            5000L,
            3.0f,
            300000L,
        )

        override fun run() {
            if (executor!!.isShutdown) {
                return
            }

            // This loops because await can return without the conditions holding. An interrupt
            // ends the task without rescheduling it.
            while (isBufferEmpty() || !isNetworkAvailable()) {
                PelraLinLogger.debugIfEnabled(TAG, ">>>>>>>> start wait [${eventBuffer.size()}] <<<<<<<<")
                try {
                    await()
                } catch (e: InterruptedException) {
                    return
                }
            }
            PelraLinLogger.debugIfEnabled(TAG, ">>>>>>>> wake up <<<<<<<< ")
            // The buffer is rechecked after waking; if it has emptied, the task tries again in 2
            // s.
            if (eventBuffer.isEmpty()) {
                PelraLinLogger.debugIfEnabled(TAG, ">>>>>>>> emtpy <<<<<<<< ")
                schedule(this, 2000L)
                return
            }
            try {
                // InterruptedException here means the consumer failed, not that the thread was
                // interrupted, so the retry waits the backoff delay.
                eventBuffer.drainTo(this, 50)
            } catch (e: InterruptedException) {
                schedule(this, backoff.nextBackoff())
                return
            }
            backoff.reset()
            lastDrained = System.currentTimeMillis()
            schedule(this, 1000L)
        }

        @Throws(Exception::class)
        override fun accept(entries: List<LogEntry>) {
            val jArr = LogEntry.toJSONArray(entries.toMutableList())
            val size = jArr.length()
            // An empty JSON array sends nothing and returns normally, so drainTo still deletes the
            // batch's stored rows.
            if (size == 0) {
                return
            }

            val content: String = HttpRequest.toContent(jArr)

            PelraLinLogger.debugIfEnabled(TAG, "send event request: $content")
            val collectorHeaders = PelraLinContext.instance.headers
            sendRequest(collectorHeaders.toMutableMap(), content)
        }
    }

    companion object {
        private val TAG: String = EventDelivery::class.java.simpleName
    }
}
