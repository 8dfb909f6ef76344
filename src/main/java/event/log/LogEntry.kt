/*
 * Holds one logged JSON text together with its timestamp, an id where -1 means none, a retry flag
 * and a discard flag. Instances come only from the Factory's create or fromBytes, which return
 * null for empty or oversized input. toJSONArray turns a batch into one JSON array: it stamps
 * every object with a shared send_ts and marks each event of a retried entry with nlog_retry.
 * Entries that cannot be parsed are flagged invalid so that later batches skip them.
 */
package event.log

import com.navercorp.pelralin.ntrackersdk.util.PelraLinLogger
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.Charset
import kotlin.math.max

/**
 * The constructor is private, so every instance has passed the emptiness and size checks in
 * create.
 */
class LogEntry private constructor(val timestamp: Long, val data: String, entryId: Long, failed: Boolean) {
    @Volatile
    var entryId: Long = -1
    var failed: Boolean = false // for retransmission
    @Volatile
    var invalid: Boolean = false
        /**
         * Only code inside LogEntry can set this flag, and toJSONArray only ever sets it to true.
         */
        private set // for discarding

    /**
     * True for 0 and above; fromBytes passes -1, so its entries have no id.
     */
    val hasEntryId: Boolean
        get() = entryId > -1

    /**
     * The constructor parameters are not properties, so their values are copied into the mutable
     * fields here.
     */
    init {
        this.entryId = entryId
        this.failed = failed
    }

    companion object Factory {
        /**
         * In create the limit applies to the string's length in characters, and in fromBytes to
         * the array's size.
         */
        private const val MAX_BYTES = 102400

        // lower bound for the "send_ts" value
        private const val MIN_SEND_TS = 2222222222L

        private val tag: String = LogEntry::class.java.simpleName

        val charset: Charset = Charset.forName("utf-8")

        fun create(timestamp: Long, data: String?, entryId: Long, failed: Boolean): LogEntry? {
            if (data.isNullOrEmpty()) {
                PelraLinLogger.debugIfEnabled(tag, "data is empty.")
                return null
            } else if (data.length > MAX_BYTES) {
                PelraLinLogger.debugIfEnabled(tag, "bytes is too long.")
                return null
            }

            return LogEntry(timestamp, data, entryId, failed)
        }

        fun fromBytes(bytes: ByteArray?): LogEntry? {
            if (bytes == null) {
                PelraLinLogger.debugIfEnabled(tag, "bytes is null.")
                return null
            } else if (bytes.size > MAX_BYTES) {
                PelraLinLogger.debugIfEnabled(tag, "bytes is too long.")
                return null
            }

            // The timestamp is the current time, the id is -1 and failed is false; after UTF-8
            // decoding, create checks emptiness and length again.
            return create(System.currentTimeMillis(), String(bytes, charset), -1, false)
        }

        fun toJSONArray(entries: MutableList<LogEntry>): JSONArray {
            val array = JSONArray()
            // Computed once, so every object in the batch carries the same send_ts.
            val ts = max(System.currentTimeMillis(), MIN_SEND_TS)
            for (entry in entries) {
                if (entry.invalid) {
                    continue
                }

                var json: JSONObject
                val data = entry.data
                try {
                    // Text that is not a JSON object throws here, and the catch below marks the
                    // entry invalid.
                    json = JSONObject(data)
                    if (json.length() > 0) {
                        json.put("send_ts", ts)
                        if (entry.failed) {
                            // nlog_retry 해당 evt에 추가
                            val evts = json.get("evts") as JSONArray
                            val eventCount = evts.length()
                            for (i in 0 until eventCount) {
                                val evt = evts.getJSONObject(i)
                                evt.put("nlog_retry", 1)
                            }
                        }
                        array.put(json)
                    } else {
                        // An empty object such as {} is discarded in the same way as unparsable
                        // text.
                        entry.invalid = true
                        PelraLinLogger.error(tag, "entry object is invalid.")
                    }
                } catch (e: Exception) {
                    entry.invalid = true
                    PelraLinLogger.warnWithThrowable(tag, "invalid bytes of event received. ignore it.", e)
                }
            }

            PelraLinLogger.debugIfEnabled(tag, "toJSONArray : " + array.length())

            return array
        }
    }
}
