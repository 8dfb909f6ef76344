/*
 * Carries everything needed to build one log record. When run on the queue's worker, it builds the
 * record with LogFactory.createLog and passes it to NeloMessages.dispatchLog. estimateSize gives
 * TrackEventQueue an approximate weight used for its memory limit.
 */
package logbuffer

import app.diagnostics.getLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.log.FileAttribute
import com.naver.nelo.sdk.android.log.LogType
import logcore.LogFactory
import nelo.envelope.NeloMessages

internal class TrackEventTask(
    private val reportServer: String,
    private val logType: LogType,
    private val copyAttrsAdd: Map<String, Any?>,
    private val copyAttrsRemove: Set<String>,
    private val timestamp: Long?,
    private val localAttributes: Map<String, Any?>,
    private val level: LogLevel,
    private val msg: String,
    private val throwable: Throwable? = null,
    private val fileAttr: FileAttribute? = null,
    private val isWithLogcat: Boolean = false
) : Runnable {

    // Rough memory estimate from the lengths of the attributes and the message.
    fun estimateSize(): Long {
        // Counts characters, not encoded bytes. For example, copyAttrsAdd {"user": "ab"} with
        // message "hello" gives 4 + 2 + 5 = 11. A null value counts as the 4 characters of "null".
        // reportServer, copyAttrsRemove, throwable and fileAttr add nothing.
        var size = 0L
        for ((key, value) in copyAttrsAdd) {
            size += key.length
            size += value.toString().length
        }
        for ((key, value) in localAttributes) {
            size += key.length
            size += value.toString().length
        }
        size += msg.length
        return size
    }

    override fun run() {
        // Catching every Throwable keeps a failed record from escaping run on the single worker
        // thread; the failure is only logged.
        try {
            val log = LogFactory.createLog(
                reportServer,
                logType,
                copyAttrsAdd,
                copyAttrsRemove,
                timestamp,
                localAttributes,
                level,
                msg,
                throwable,
                fileAttr,
                isWithLogcat
            )
            NeloMessages.dispatchLog(log)
        } catch (t: Throwable) {
            getLogger().w("NeloLogAsyncRunnable, handleLog error", t)
        }
    }
}
