/*
 * Builds the JSON envelope for one log event. The envelope holds service and location fields, tool
 * info, user properties from the context, the device environment, and an evts array with the event
 * plus nlog_id and evt_ts. A process-wide atomic counter numbers payloads from 1 to 99999 and then
 * wraps. Each payload claims its number the first time toJson gets past the envelope, and it keeps
 * that number for later calls. toBytes returns null whenever toJson does.
 */
package pelralin.log

import com.navercorp.pelralin.ntrackersdk.PelraLinContext
import com.navercorp.pelralin.ntrackersdk.PelraLinPhase
import com.navercorp.pelralin.ntrackersdk.util.NetworkStateHelper
import java.nio.charset.Charset
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class PelraLinPayload(
    private val pelraLinContext: PelraLinContext,
    private var event: Map<String, Any>,
    private val tags: Map<String, Any>? = null,
    val immediate: Boolean = true,
    private val isHeartbeat: Boolean = false,
    private val appID: String? = null, private val corp: String? = null,
    private val service: String? = null
) {
    private val createdAt = System.currentTimeMillis()
    /**
     * Stays at -1 until toJson first takes a number, so repeated serialization reuses the same
     * nlog_id.
     */
    private var sequenceId = -1

    @Synchronized
    fun toJson(): JSONObject? {
        val root = JSONObject()
        // set only when this call took a new sequence number, so a failure can give it back
        var incremented = false
        try {
            val appContext = pelraLinContext.appContext
            val deviceInfo = pelraLinContext.deviceInfo
            root.put("corp", corp ?: pelraLinContext.nLogCorp)
            root.put("svc", service ?: pelraLinContext.nLogService)
            root.put("location", if (pelraLinContext.phase === PelraLinPhase.RELEASE) "korea_real/korea" else "korea_test/korea")
            if (tags != null) root.put("svc_tags", JSONObject(tags))

            // tool
            root.put("tool", toolInfo)

            // send_ts
            root.put("send_ts", max(createdAt, 2222222222L))

            // Properties
            val isPerf = event["type"].let { (it as? String)?.let { s -> s.startsWith("perf_") } ?: false }
            val properties = pelraLinContext.getProperties(!isHeartbeat && !isPerf)
            root.put("usr", JSONObject(properties))
            root.put("env", JSONObject(mapOf(
                "os_type" to "android",
                "os_ver" to deviceInfo.osVersion,
                "device_type" to deviceInfo.screenLayout,
                "device_model" to deviceInfo.model,
                "device_locale" to deviceInfo.locale,
                "device_sr" to deviceInfo.resolution,
                "app_id" to (appID ?: pelraLinContext.appID),
                "app_ver" to deviceInfo.versionName,
                "timezone" to TimeZone.getDefault().id,
                "mcc_mnc" to deviceInfo.mccMnc,
                "network_type" to NetworkStateHelper.getNetworkType(appContext),
                "init_ts" to deviceInfo.timeOffset,
                "platform_type" to "app"
            )))

            if (sequenceId < 0) {
                sequenceId = nextSequence()
                incremented = true
            }
        } catch (e: JSONException) {
            // No sequence number has been taken when this catch runs, so there is nothing to give
            // back.
            return null
        }


        try {
            // nlog_id
            val nlogId = if (isHeartbeat) {
                pelraLinContext.sessionId
            } else {
                // With sequenceId 42, the id is sessionId followed by .000042. Heartbeats use the
                // bare session id instead.
                pelraLinContext.sessionId + "." + sequenceId.toString().padStart(6, '0')
            }

            val event = JSONArray().apply {
                // Works on a copy, so the stored event map never gains nlog_id or evt_ts across
                // calls.
                val eventMap = this@PelraLinPayload.event.toMutableMap().apply {
                    this["nlog_id"] = nlogId
                    // evt_ts
                    this["evt_ts"] = max(createdAt, 2222222222L)
                }
                put(JSONObject(eventMap))
            }

            // evts
            root.put("evts", event)
        } catch (e: JSONException) {
            if (incremented) {
                // Gives back the number this call just claimed. Only the call that took the number
                // can have incremented set.
                sequenceCounter.decrementAndGet()
            }
            return null
        }

        // When the counter sits at 99999, it is reset to 0 so the next nextSequence call yields 1.
        sequenceCounter.compareAndSet(99999, 0)
        return root
    }

    fun toBytes(): ByteArray? {
        val json = toJson() ?: return null
        return json.toString().toByteArray(Charset.forName("utf-8"))
    }

    companion object {
        private val sequenceCounter = AtomicInteger()

        /**
         * A compare-and-set loop: for example, 41 becomes 42 and 99999 becomes 1. If another
         * thread moved the counter in between, the loop retries with the fresh value.
         */
        private fun nextSequence(): Int {
            while (true) {
                val current = sequenceCounter.get()
                val next = if (current >= 99999) 1 else current + 1
                if (sequenceCounter.compareAndSet(current, next)) return next
            }
        }
        /**
         * Built once when the companion is first used, so isExtended is read at that moment and
         * later changes are not reflected.
         */
        private val toolInfo: JSONObject = JSONObject(
            mapOf(
                "name" to (if (PelraLinContext.instance.isExtended) "nlog-sdk-ext-ad" else "nlog-sdk"),
                "ver" to "2.2.2"
            )
        )
    }
}
