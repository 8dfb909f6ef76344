/*
 * Passes payloads from callers to EventDelivery through a bounded queue drained by one worker
 * thread. enqueue never blocks. DispatchTask takes payloads in arrival order and forwards each to
 * EventDelivery.write. Before the first payload is forwarded, the worker asks the shared context
 * to update its advertising-id value.
 */
package tracker.events

import android.content.Context
import com.navercorp.pelralin.ntrackersdk.PelraLinContext
import com.navercorp.pelralin.ntrackersdk.util.PelraLinLogger
import pelralin.log.PelraLinPayload
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class EventDispatcher(
    private val context: Context?,
    private val eventDelivery: EventDelivery?,
) {

    init {
        // Null arguments fail fast with a NullPointerException.
        if (context == null) {
            throw NullPointerException("context")
        }
        if (eventDelivery == null) {
            throw NullPointerException("deliveryQueue")
        }
    }

    /**
     * With capacity 256, offer in enqueue returns false when the queue is full, and that payload
     * is discarded.
     */
    private val queue: BlockingQueue<PelraLinPayload> = ArrayBlockingQueue<PelraLinPayload>(
        256
    )
    /**
     * This is read and written only on the single dispatch thread, so the update runs at most once
     * per dispatcher.
     */
    private var started = false
    private var executor: ExecutorService? = null

    internal fun enqueue(log: PelraLinPayload) {
        queue.offer(log)
    }

    private fun forward(log: PelraLinPayload) {
        if (!started) {
            // The update runs on the worker thread, not the caller's, just before the first
            // payload is written.
            PelraLinContext.instance.updateAdid()
            started = true
        }
        eventDelivery?.write(log)
    }

    fun start() {
        try {
            // A non-null executor makes repeated start calls no-ops.
            if (executor != null) {
                PelraLinLogger.debugIfEnabled(TAG, "dispatcher executor is not terminated")
                return
            }
            executor = Executors.newSingleThreadExecutor()
            executor?.execute(DispatchTask())
        } catch (e: Exception) {
            // ignore it.
        }
        PelraLinLogger.debugIfEnabled(TAG, "event dispatcher started!")
    }

    inner class DispatchTask : Runnable {

        override fun run() {
            PelraLinLogger.debugIfEnabled(TAG, ">>>>>>>> start dispatcher task <<<<<<<<")
            // take blocks while the queue is empty. An interrupt, whether during take or between
            // payloads, ends the loop and the thread.
            while (!Thread.interrupted()) {
                try {
                    forward(queue.take())
                } catch (e: InterruptedException) {
                    PelraLinLogger.debugIfEnabled(TAG, "dispatcher task thread interrupted")
                    break
                }
            }
            PelraLinLogger.debugIfEnabled(TAG, ">>>>>>>> exit dispatcher task <<<<<<<<")
        }
    }

    companion object {
        private val TAG: String = EventDispatcher::class.java.simpleName
    }
}
