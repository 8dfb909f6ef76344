/*
 * Builds a one-entry heartbeat payload and posts it to a collector. On success, the response body
 * is stored as sampling info. In extended mode, startHeartbeat sends one heartbeat on a new
 * thread. Otherwise it runs a Timer that fires every minute, unless the DISABLE_APP_LIFECYCLE
 * logging option is set; stopHeartbeat cancels that Timer. Each heartbeat increments the shared
 * request count, even when no network is available and nothing is sent.
 */
package tracker.events

import android.content.Context
import android.text.TextUtils
import com.navercorp.pelralin.ntrackersdk.PelraLinContext
import com.navercorp.pelralin.ntrackersdk.PelraLinLoggingOption
import com.navercorp.pelralin.ntrackersdk.util.PelraLinLogger
import com.navercorp.pelralin.ntrackersdk.util.PelraLinPrefs
import com.navercorp.pelralin.ntrackersdk.util.NetworkStateHelper
import http.HttpRequest
import http.RequestExecutor
import pelralin.log.LogEvent
import pelralin.log.PelraLinPayload
import org.json.JSONArray
import java.util.Timer
import java.util.TimerTask

class HeartbeatSender(
    private val context: Context?,
    private val urlHost: String?,
    private val urlPath: String?,
    private val networkClient: RequestExecutor?,
) {

    /**
     * Non-null only between startHeartbeat and stopHeartbeat in non-extended mode.
     */
    private var timer: Timer? = null
    private var beatCount = 0
    /**
     * The period is 60,000 ms, so one heartbeat per minute.
     */
    private val interval = 60000L

    private fun sendHeartbeat() {
        // The count increases before the network check, so skipped heartbeats are counted too.
        PelraLinContext.instance.incrementRequestCount()

        if (NetworkStateHelper.isNetworkAvailable(context)) {
            val logEntries = JSONArray()
            logEntries.put(
                PelraLinPayload(
                    PelraLinContext.instance,
                    LogEvent.Heartbeat.params,
                    null,
                    true,
                    true
                ).toJson()
            )

            // The content uses the same format as event batches, built by HttpRequest.toContent.
            val content = HttpRequest.toContent(logEntries)
            PelraLinLogger.debugIfEnabled(TAG, "send heartbeat request: $content")
            val collectorHeaders = PelraLinContext.instance.headers
            postHeartbeat(collectorHeaders.toMutableMap(), content)
        } else {
            PelraLinLogger.debugIfEnabled(TAG, "Network is not available. Skip heartbeat.")
        }
    }

    private fun postHeartbeat(headerFields: MutableMap<String, String>, content: String) {
        if (TextUtils.isEmpty(content)) {
            PelraLinLogger.error(TAG, "heartbeat send failed : no data")
            return
        }

        // Unlike EventDelivery.sendRequest, this request body is not compressed.
        val httpRequest = HttpRequest(urlHost, urlPath, headerFields, content)

        val networkResponse = networkClient?.execute(httpRequest)

        // isRetryable() true counts as success, and a non-null body replaces the stored sampling
        // info. Failures are only logged, and the next timer tick is the only retry.
        if (networkResponse?.isRetryable() == true) {
            PelraLinLogger.debugIfEnabled(TAG, "heartbeat send success!")
            networkResponse.getResponseBody()?.let {
                PelraLinPrefs.samplingInfo = it
            }
        } else if (networkResponse != null) {
            PelraLinLogger.error(TAG, "heartbeat send failed : ${networkResponse.getErrorMessage()}")
        } else {
            PelraLinLogger.error(TAG, "heartbeat send failed")
        }
    }

    fun startHeartbeat() {
        // Extended mode sends a single heartbeat with no timer, which is why stopHeartbeat returns
        // early in that mode.
        if (PelraLinContext.instance.isExtended) {
            object : Thread() {
                override fun run() {
                    sendHeartbeat()
                }
            }.start()
        } else {
            if (PelraLinContext.instance.loggingOptions
                    .contains(PelraLinLoggingOption.DISABLE_APP_LIFECYCLE)
            ) {
                PelraLinLogger.debugIfEnabled(TAG, "heartbeat collect disabled.")
                return
            }
            PelraLinLogger.debugIfEnabled(TAG, "start heartbeat")
            timer = Timer()
            // The first run comes after 100 ms and then every interval at a fixed rate, on the
            // Timer's own thread.
            timer?.scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        sendHeartbeat()
                    }
                },
                100,
                interval
            )
        }
    }

    fun stopHeartbeat() {
        // Extended mode never created a timer, so there is nothing to cancel.
        if (PelraLinContext.instance.isExtended) {
            return
        }
        PelraLinLogger.debugIfEnabled(TAG, "stop heartbeat")
        // Cancelling stops future runs. Clearing the field and beatCount leaves the sender ready
        // for another startHeartbeat.
        timer?.cancel()
        timer = null
        beatCount = 0
    }

    companion object {
        private val TAG: String = HeartbeatSender::class.java.simpleName
    }
}
