/*
 * Decides whether an event is kept by comparing a fixed samplingIndex against a percentage rate.
 * The rates are read once, at construction, from a JSON string in PelraLinPrefs. That string holds
 * a service-wide samplingRate and optional per-event rates keyed by logName||eventName.
 */
package event.log

import com.navercorp.pelralin.ntrackersdk.util.PelraLinLogger
import com.navercorp.pelralin.ntrackersdk.util.PelraLinPrefs
import org.json.JSONObject

/**
 * Each event applies different samplingRate ratios
 * Default samplingRate is 100(100%)
 */
internal class SamplingConfig(private val samplingIndex: Int) {
    companion object {
        private val tag: String = SamplingConfig::class.java.simpleName
    }

    private val defaultRate: Int = 100
    private var samplingRate: Int = 100

    private var samplingInfos: Map<String, Int> = emptyMap()

    init {
        val samplingJsonStr: String = PelraLinPrefs.samplingInfo
        // If parsing fails, the error is only logged and samplingRate stays at 100 or at whatever
        // was read before the failure. A partly read samplingInfos is never stored.
        try {
            val json = JSONObject(samplingJsonStr)
            samplingRate = json.getInt("samplingRate")
            if (json.has("samplingInfos")) {
                val infos = json.getJSONArray("samplingInfos")
                val map: MutableMap<String, Int> = mutableMapOf()

                val len = infos.length()
                for (idx in 0 until len) {
                    val info = infos.getJSONObject(idx)
                    val logName = info.getString("logName")
                    val eventName = info.getString("eventName")
                    val rate = info.getInt("samplingRate")

                    map["$logName||$eventName"] = rate
                }
                samplingInfos = map
            }
        } catch (e: Exception) {
            PelraLinLogger.debugIfEnabled(tag, "Failed to load sampling info. (${e.message})")
        }

        PelraLinLogger.debugIfEnabled(tag, "Service Sampling Rate : $samplingRate")
        for (entry in samplingInfos.entries) {
            PelraLinLogger.debugIfEnabled(tag, "> Sampling : ${entry.key} = ${entry.value}")
        }
    }

    /**
     * The key must be in "logName||eventName" form to match. For example, an event rate of 30 and
     * a service rate of 50 give 30, so index 29 is sampled and index 30 is not. An unknown key
     * falls back to 100, leaving only the service rate.
     */
    fun shouldSample(eventType: String): Boolean {
        val rate = samplingInfos[eventType] ?: defaultRate
        val finalRate = minOf(rate, samplingRate)
        return samplingIndex < finalRate
    }
}
