/*
 * Defines the tracking events that can be logged. Each event turns its own fields into a flat
 * parameter map through getParams. Every event sets type from its PelraLinLogType and sets
 * nlog_send_type to 1. The session events add a screen name and counters. AppOpen reads device
 * details from the shared PelraLinContext at the moment getParams runs.
 */
package pelralin.log

import com.navercorp.pelralin.ntrackersdk.PelraLinContext
import com.navercorp.pelralin.ntrackersdk.log.PelraLinLogType

internal sealed class LogEvent(): LogBase() {
    /**
     * Heartbeat Event Object
     */
    object Heartbeat : LogEvent() {

        /**
         * Heartbeat is one shared instance with no fields, so every call returns a map with the
         * same content.
         */
        override fun getParams(): Map<String, Any> {
            val event = mapOf(
                "type" to PelraLinLogType.HEARTBEAT.type,
                "nlog_send_type" to 1
            )
            return event
        }

    }

    /**
     * SessionStart Event Object
     **/
    data class SessionStart(private val screenName: String) : LogEvent() {

        override fun getParams(): Map<String, Any> {
            val event = mapOf(
                "type" to PelraLinLogType.SESSION_START.type,
                "nlog_send_type" to 1,
                "screen_name" to screenName
            )
            return event
        }
    }

    /**
     * SessionEnd Event Object
     **/
    data class SessionEnd(
        private val duration: Long,
        private val heartbeatCount: Int,
        private val screenName: String
    ) : LogEvent() {

        override fun getParams(): Map<String, Any> {
            val event = mapOf(
                "type" to PelraLinLogType.SESSION_END.type,
                "nlog_send_type" to 1,
                "heartbeat_cnt" to heartbeatCount,
                "session_duration" to duration,
                "screen_name" to screenName
            )
            return event
        }

    }

    /**
     * clickTs and installTs are only sent nested under install_ref, so both are dropped whenever
     * installReferrerUrl is null.
     */
    data class AppOpen(
        private val installReferrerUrl: String?,
        private val clickTs: Long,
        private val installTs: Long,
    ) : LogEvent() {

        override fun getParams(): Map<String, Any> {
            // deviceInfo is read through PelraLinContext.instance on each call, so the values
            // reflect the context at send time rather than when the event was created.
            val deviceInfo = PelraLinContext.instance.deviceInfo
            // install_ref is left out when there is no referrer url
            val event = listOfNotNull(
                "type" to PelraLinLogType.APP_OPEN.type,
                "nlog_send_type" to 1,
                "storage_size" to deviceInfo.totalStorage,
                "last_boot_ts" to deviceInfo.bootTime,
                "build" to deviceInfo.versionCode,
                "bundle_id" to deviceInfo.packageName,
                installReferrerUrl?.let {
                    "install_ref" to mapOf(
                        "url" to it,
                        "click_ts" to clickTs,
                        "install_ts" to installTs,
                    )
                }
            ).toMap()

            return event
        }

    }
}
