/*
 * Moves track-event tasks from a shared queue onto a single worker thread, bounding the backlog by
 * both count and estimated memory. run takes tasks from TrackEventQueue and submits each to a
 * one-thread executor backed by a MaxMemQueue. When that queue refuses a task, the discard policy
 * drops it and logs a warning. Once the loop ends, leftover tasks are drained with polls before
 * shutdown, so shutdown comes after the last hand-off.
 */
package com.naver.nelo.sdk.android.buffer

import app.diagnostics.getLogger

import logbuffer.NeloThreadFactory
import logbuffer.TrackEventQueue
import logbuffer.TrackEventTask

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object EventBufferConsumer : Runnable  {
    private val taskQueue = TrackEventQueue
    private var stopped : Boolean = false
    /**
     * Capacity of the executor's work queue, which is the count limit in MaxMemQueue.
     */
    private const val MAX_EXISTING = 2000
    /**
     * Ceiling on the summed estimateSize of queued tasks: 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private const val MAX_TOTAL_RUNNABLE_MEM_SIZE_IN_BYTES : Long = 10L * 1024 * 1024
    private var executor:ThreadPoolExecutor? = null
    init {
        try {
            // With one core and one max thread, tasks run one at a time in FIFO order. If
            // construction fails, executor stays null and run's error is caught and logged.
            executor =
                ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, MaxMemQueue(), NeloThreadFactory("Nelo.BufferConsumerThread"), LoggingDiscardPolicy())
        } catch (t: Throwable) {
            getLogger().w("init EventBufferConsumer error", t)
        }
    }

    override fun run() {
        try {
            while (!stopped) {
                val runnable = taskQueue.takeTrackEventTask()
                executor!!.execute(runnable)
                // This uses == after submitting, so the message appears only when a submission
                // leaves the queue at exactly 2000 tasks.
                if(executor!!.queue.size == MAX_EXISTING) {
                    getLogger().i("run: mPool.getQueue().size() is full")
                }
            }

            var runnable = taskQueue.pollTrackEventTask()
            while (runnable != null) {
                executor!!.execute(runnable)
                runnable = taskQueue.pollTrackEventTask()
            }
            executor!!.shutdown()
        } catch (t: Throwable) {
            getLogger().w("run EventBufferConsumer error", t)
        }
    }

    /**
     * Bounded queue that also keeps an approximate byte total. offer refuses new tasks once the
     * total reaches the ceiling, even if slots remain.
     */
    class MaxMemQueue<E> : LinkedBlockingQueue<E>(MAX_EXISTING) {
        // Rough total size of the queued tasks; offers are refused once it reaches the limit
        var lengthApproximate: Long = 0
        override val size: Int
            get() = super.size

        override fun offer(e: E): Boolean {
            return synchronized(this) {
            // The limit is checked before adding, so one large task can overshoot it. For example,
            // at 10,485,000 a 5,000-byte task is accepted, the total becomes 10,490,000, and the
            // next offer is refused.
            if (lengthApproximate >= MAX_TOTAL_RUNNABLE_MEM_SIZE_IN_BYTES) {
                getLogger().w("MaxMemQueue meets total max mem $lengthApproximate >= $MAX_TOTAL_RUNNABLE_MEM_SIZE_IN_BYTES")
                return false
            }
            val offered = super.offer(e)
            if (offered) {
                try {
                    // Elements that are not TrackEventTask take a slot but add nothing to the
                    // total.
                    if (e is TrackEventTask) {
                        lengthApproximate += (e as TrackEventTask).estimateSize()
                    }
                } catch (t: Throwable) {
                    getLogger().w("MaxMemQueue offer error", t)
                }

            }
            offered
            }
        }

        @Throws(InterruptedException::class)
        override fun poll(timeout: Long, unit: TimeUnit): E? {
            // Waiting happens outside the lock. A timed-out poll returns null, which subtracts
            // nothing.
            val polled = super.poll(timeout, unit)
            synchronized(this) {

            try {
                // Emptiness is checked after removal, so taking the last task resets the total to
                // 0 rather than subtracting, which clears accumulated drift.
                if (this.isEmpty()) {
                    lengthApproximate = 0
                } else {
                    if (polled is TrackEventTask) {
                        lengthApproximate -= (polled as TrackEventTask).estimateSize()
                    }
                }
            } catch (t: Throwable) {
                getLogger().w("MaxMemQueue poll error", t)
            }
            }

            return polled
        }

        override fun remove(e: E): Boolean {
            val removed = super.remove(e)
            synchronized(this) {

            try {
                if (removed && this.isEmpty()) {
                    lengthApproximate = 0
                } else if (removed && e is TrackEventTask) {
                    lengthApproximate -= (e as TrackEventTask).estimateSize()
                }
            } catch (t: Throwable) {
                getLogger().w("MaxMemQueue remove error", t)
            }
            }

            return removed
        }

        @Throws(InterruptedException::class)
        override fun take(): E? {
            val taken = super.take()
            synchronized(this) {

            try {
                if (this.isEmpty()) {
                    lengthApproximate = 0
                } else {
                    if (taken is TrackEventTask) {
                        lengthApproximate -= (taken as TrackEventTask).estimateSize()
                    }
                }
            } catch (t: Throwable) {
                getLogger().w("MaxMemQueue take error", t)
            }
            }

            return taken
        }

    }

    internal class LoggingDiscardPolicy : ThreadPoolExecutor.DiscardPolicy() {

        /**
         * The parent call drops the task without notice, and this override only adds the warning.
         */
        override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
            super.rejectedExecution(runnable, executor)
            getLogger().w("rejectedExecution: Task $runnable rejected from $executor")
        }
    }
}
