/*
 * Keeps pending log entries in an in-memory deque and mirrors each one as a row in a persistent
 * store, so entries written before a restart can be reloaded. The first enqueue loads the stored
 * rows once. Each enqueue then appends the new entry and calls flushPending, which gives every
 * entry that has no id yet a row. drainTo pops a batch from the head and passes it to an
 * EntryConsumer. It deletes the batch's rows only if the consumer returns normally, and otherwise
 * pushes the batch back at the head. Every method except isEmpty and size is synchronized on the
 * instance.
 */
package tracker.events

import android.content.Context
import com.navercorp.pelralin.ntrackersdk.util.PelraLinLogger
import com.navercorp.pelralin.ntrackersdk.util.SqlLogStore
import event.log.LogEntry
import java.util.ArrayDeque
import kotlin.math.min

class EventBuffer(context: Context) {

    /**
     * The head holds the oldest entries: drainTo and trimOverflow pop from the head, offer appends
     * at the tail, and failed entries return to the head through offerFirst.
     */
    private val entries = ArrayDeque<LogEntry>()
    private val store = SqlLogStore(context, "PELRALIN_EVENTS")

    @Volatile
    private var loaded = false

    init {
        // The 2048 cap matches the in-memory limit that enqueue checks before each append.
        store.setMaxCount(2048)
        store.setTruncateCount(100)
    }

    @Synchronized
    private fun loadStored() {
        if (loaded) {
            return
        }
        // The flag is set before reading, so a load that throws is not tried again on later
        // enqueues.
        loaded = true
        // More than 8192 stored rows are dropped entirely instead of truncated.
        if (store.getEntryCount() > 8192) {
            store.clearEntries()
        } else {
            store.truncateEntries()
        }
        try {
            entries.addAll(store.getEntries())
            PelraLinLogger.debugIfEnabled(TAG, "load : ${entries.size}")
        } catch (e: Exception) {
            // ignore it.
        }
    }

    @Synchronized
    fun enqueue(bytes: ByteArray) {
        if (!loaded) {
            loadStored()
        }

        try {
            // Example: with 2048 entries buffered, trimOverflow removes the 2048 - 1948 = 100
            // oldest, leaving 1948 before the new entry is added.
            if (entries.size >= 2048) {
                trimOverflow()
            }
            val entry = LogEntry.fromBytes(bytes)
            // An entry that cannot be built from the bytes is dropped. Because of the early
            // return, it is never persisted.
            if (entry == null) {
                PelraLinLogger.debugIfEnabled(TAG, "failed to create entry.")
                return
            }
            entries.offer(entry)
        } catch (e: Exception) {
            // ignore it.
            return
        }

        // flushPending walks the whole deque but inserts only entries that have no id, so earlier
        // entries are not stored twice.
        flushPending()
    }

    @Synchronized
    @Throws(InterruptedException::class)
    fun drainTo(consumer: EntryConsumer, maxEntries: Int) {
        // Example: with 120 buffered and maxEntries 50, 50 are popped; with 30 buffered, all 30
        // are popped.
        val counted = min(entries.size, maxEntries)
        val drained = ArrayList<LogEntry>(counted)
        val failed = ArrayList<LogEntry>(counted)

        try {
            repeat(counted) {
                drained.add(entries.pop())
            }
        } catch (e: Exception) {
            return
        }

        try {
            try {
                consumer.accept(drained)
                // Rows are deleted only after the consumer returns normally. Entries that were
                // never persisted have no id and nothing to delete.
                val deleteIds = drained
                    .filter(LogEntry::hasEntryId)
                    .map(LogEntry::entryId)
                if (deleteIds.isNotEmpty()) {
                    store.deleteEntries(deleteIds)
                }
            } catch (e: Exception) {
                // The batch is marked failed and queued for restoring. The error is rethrown as
                // InterruptedException, which the caller treats as a delivery failure.
                drained.forEach { it.failed = true }
                failed.addAll(drained)
                throw InterruptedException(e.message)
            }
        } finally {
            // put failed entries back at the head, keeping their order
            for (index in failed.size - 1 downTo 0) {
                val entry = failed[index]
                if (!entry.invalid) {
                    // Walking backwards with offerFirst keeps the order: a failed [a, b, c] ends
                    // up at the head as a, b, c. Entries flagged invalid are dropped instead of
                    // restored.
                    entries.offerFirst(failed[index])
                }
            }
        }
    }

    @Synchronized
    fun flushPending() {
        if (entries.isEmpty()) {
            return
        }
        try {
            for (entry in entries) {
                if (entry.hasEntryId) {
                    continue
                }
                // Saving the returned id makes later flushes skip this entry and lets drainTo and
                // trimOverflow delete its row.
                entry.entryId = store.insertEntry(entry)
            }
        } catch (e: Exception) {
            // An exception stops the loop partway through; entries still without an id are
            // inserted on the next flush.
            PelraLinLogger.errorWithThrowable(TAG, "failed to flush entries", e)
        }
    }

    fun isEmpty(): Boolean = entries.size == 0

    fun size() = entries.size

    @Synchronized
    private fun trimOverflow() {
        // This assumes at least 1948 entries, which holds because enqueue calls it only at 2048 or
        // more.
        val limit = entries.size - 1948
        val deleteIds = ArrayList<Long>(limit)

        repeat(limit) {
            val deleteEntry = entries.pop()
            if (deleteEntry.hasEntryId) {
                deleteIds.add(deleteEntry.entryId)
            }
        }

        if (deleteIds.size > 0) {
            store.deleteEntries(deleteIds)
        }
    }

    /**
     * If accept throws, the whole batch is put back at the head of the buffer.
     */
    fun interface EntryConsumer {
        @Throws(Exception::class)
        fun accept(entries: List<LogEntry>)
    }

    companion object {
        private val TAG = EventBuffer::class.java.simpleName
    }
}
