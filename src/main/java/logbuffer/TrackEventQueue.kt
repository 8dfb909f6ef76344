/*
 * Buffers pending log tasks in a queue bounded to 1000 entries. For queued TrackEventTask items,
 * it keeps a running size estimate and refuses new tasks once that estimate reaches the limit.
 * addTrackEventTask is the producer side. pollTrackEventTask and takeTrackEventTask are the
 * consumer side; each removes one task and lowers the estimate, or resets it to zero once the
 * queue is empty. The first use of this object starts a single worker thread running
 * EventBufferConsumer.
 */
package logbuffer

import app.diagnostics.getLogger
import com.naver.nelo.sdk.android.buffer.EventBufferConsumer
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object TrackEventQueue {
    /**
     * 10485760 = 10 × 1024 × 1024, compared against the character estimates from estimateSize.
     */
    private var maxQueuedBytes = 10485760L
    @Volatile
    private var queuedBytes = 0L
    /**
     * The capacity of 1000 makes offer fail instead of block once full.
     */
    private val queue = LinkedBlockingQueue<Runnable>(1000)
    private var executor: ExecutorService = createExecutor()

    private fun createExecutor(): ThreadPoolExecutor {
        // One core thread and one maximum thread, with an unbounded work queue, so submitted work
        // runs strictly one at a time.
        return ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue(),
            NeloThreadFactory("Nelo.BufferQueueThread"))
    }

    init {
        executor.execute(EventBufferConsumer)
    }

    fun addTrackEventTask(trackEventTask: Runnable) {
        try {
            val queuedBytes = queuedBytes
            // The check comes before the offer, so one large task can push the total past the
            // limit. For example, at 10485000 a task of 2000 is accepted, giving 10487000, and
            // only the next add is refused.
            if (queuedBytes >= maxQueuedBytes) {
                getLogger().w("mTrackEventTasks meets total max mem ${queuedBytes} >= $maxQueuedBytes")
                return
            }

            if (!queue.offer(trackEventTask)) {
                getLogger().w("addTrackEventTask: The queue is full, size is %s, add failed".format(queue.size))
                return
            }

            // Other Runnable types take a queue slot but add nothing to the byte estimate.
            if (trackEventTask is TrackEventTask) {
                synchronized(this) {
                    this.queuedBytes += trackEventTask.estimateSize()
                }
            }
        } catch (t: Throwable) {
            getLogger().w("addTrackEventTask error", t)
        }
    }

    fun clearQueue() {
    }

    fun pollTrackEventTask(): Runnable? {
        try {
            // Returns null right away if the queue is empty.
            val result = queue.poll()
            synchronized(this) {
                if (queue.isEmpty()) {
                    // Once the queue is drained the byte counter starts over.
                    queuedBytes = 0L
                } else {
                    // estimateSize is recomputed on removal, so the amount subtracted matches the
                    // amount added as long as the task's maps are unchanged.
                    if (result is TrackEventTask) {
                        queuedBytes -= result.estimateSize()
                    }
                }
            }
            return result
        } catch (t: Throwable) {
            getLogger().w("pollTrackEventTask error", t)
            return null
        }
    }

    fun takeTrackEventTask(): Runnable? {
        return try {
            // Blocks until a task arrives; an interruption lands in the catch and yields null.
            val result = queue.take()
            synchronized(this) {
                if (queue.isEmpty()) {
                    queuedBytes = 0L
                } else {
                    if (result is TrackEventTask) {
                        queuedBytes -= result.estimateSize()
                    }
                }
            }
            return result
        } catch (t: Throwable) {
            getLogger().w("takeTrackEventTask error", t)
            null
        }
    }
}
