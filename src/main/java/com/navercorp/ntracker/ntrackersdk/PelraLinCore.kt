/*
 * Keeps one process-wide core that hands tracking payloads to an EventDispatcher, and exposes the
 * SDK entry points as companion functions that share the instance field. initialize validates the
 * app ID, sets up PelraLinPrefs and PelraLinContext, builds the core with event and heartbeat
 * collectors, and registers install-referrer callbacks that log app-open data. start and stop
 * bracket a session with start and end logs and the heartbeat. logConversion and logEvent check
 * sampling, wrap their fields in a PelraLinPayload and enqueue it. initialize has to succeed
 * first; until then the other calls log and return, except stop, which runs anyway.
 */
package com.navercorp.pelralin.ntrackersdk

import android.app.Application
import android.content.Context
import android.os.SystemClock
import http.HttpUrlExecutor as DefaultNetworkClient
import http.RequestExecutor as NetworkClient
import pelralin.log.LogEvent
import com.navercorp.pelralin.ntrackersdk.log.PelraLinLogType
import pelralin.log.PelraLinPayload
import tracker.events.EventDelivery as EventCollector
import tracker.events.EventDispatcher
import tracker.events.HeartbeatSender as HeartbeatCollector
import com.navercorp.pelralin.ntrackersdk.util.InstallReferrerFetcher
import com.navercorp.pelralin.ntrackersdk.util.InstallReferrerFetcher.InstallReferrerInfo
import com.navercorp.pelralin.ntrackersdk.util.InstallReferrerFetcher.ReferrerCallback
import com.navercorp.pelralin.ntrackersdk.util.PelraLinLogger
import com.navercorp.pelralin.ntrackersdk.util.PelraLinPrefs
import java.util.Locale
import java.util.UUID
import kotlin.concurrent.thread

/**
 * Only initialize constructs this, through the private constructor, and it stores the result in
 * instance.
 */
internal class PelraLinCore private constructor(
    private val appContext: Context,
    private val networkClient: NetworkClient
) {
    private val eventCollector: EventCollector
    private val heartbeatCollector: HeartbeatCollector
    /**
     * The dispatcher is built around eventCollector, so enqueued payloads go out through it; all
     * three are assigned once in init and never replaced.
     */
    private val eventDispatcher: EventDispatcher

    /**
     * This reads collectorUrl from PelraLinContext, so PelraLinContext.init must run before
     * construction. initialize() keeps that order.
     */
    init {
        val pelralinContext = PelraLinContext.instance
        val collectorUrl: String = pelralinContext.collectorUrl
        PelraLinLogger.info(TAG, "using collector $collectorUrl")

        // Both collectors share the collector URL and the network client, and differ only in the
        // path: /event versus /heartbeat.
        this.eventCollector = EventCollector(appContext, collectorUrl, "/event", networkClient)
        this.heartbeatCollector = HeartbeatCollector(appContext, collectorUrl, "/heartbeat", networkClient)
        this.eventDispatcher = EventDispatcher(appContext, eventCollector)
    }

    /**
     * Any exception from enqueue is logged and swallowed, so a failing enqueue never reaches the
     * referrer callbacks, start, stop or the public log functions.
     */
    private fun dispatchEvent(log: PelraLinPayload) {
        try {
            eventDispatcher.enqueue(log)
        } catch (e: Exception) {
            PelraLinLogger.errorWithThrowable(TAG, "failed to offer event to dispatcher.", e)
        }
    }

    companion object {
        private val TAG = PelraLinCore::class.java.simpleName
        /**
         * initialize accepts an appID of 100 characters and rejects one of 101.
         */
        private val MAX_SERVICE_ID_LENGTH = 100
        private val MAX_QUEUE_SIZE = 100

        /**
         * This stays null until initialize completes, and is set back to null if initialization
         * throws; isInitialized and every dispatch read it.
         */
        private var instance: PelraLinCore? = null

        /**
         * 최초 1회 처리되어야 함.
         */
        @Synchronized
        private fun trackFirstAdid() {
            // Needs an adid and an unset flag. The flag is persisted in PelraLinPrefs, so later
            // calls and later sessions skip this.
            if (!PelraLinPrefs.isAdidCollected && PelraLinContext.instance.adid.isNotEmpty()) {
                logConversion("app_first_adid", null)
                // The flag is set after the conversion call. Because the function is synchronized,
                // the thread started by start and a call from stop cannot both see the flag unset
                // and send the conversion twice.
                PelraLinPrefs.isAdidCollected = true
            }
        }

        @Synchronized
        fun reset() {
            // Before initialize this does nothing.
            if (PelraLinCore.isInitialized) {
                val pelralinContext = PelraLinContext.instance
                pelralinContext.touchCollectIab()
            }
        }

        @Synchronized
        fun initialize(
            context: Context?,
            appID: String,
            corp: String,
            service: String,
            phase: PelraLinPhase,
            loggingOptions: Set<PelraLinLoggingOption>,
            networkClient: NetworkClient?
        ) {
            if (null == context) {
                PelraLinLogger.error(TAG, "PelraLin initialize fail. Context is null.")
                return
            }

            // A null application context ends the call without logging.
            val appContext: Context = context.getApplicationContext() ?: return

            // This runs before the duplicate check, so a repeated initialize call still calls
            // PelraLinPrefs.init.
            PelraLinPrefs.init(appContext)

            // A later call returns here, keeping the first core and ignoring the new appID,
            // options and network client.
            if (instance != null) {
                PelraLinLogger.debugIfEnabled(TAG, "PelraLin is already initialized.")
                return
            }

            val pelralinVariantLabel: String = if (PelraLinContext.instance.isExtended) "external" else "internal"
            PelraLinLogger.info(TAG, "-- PelraLin SDK Info ------------")
            PelraLinLogger.info(TAG, "- version : 2.2.2 (" + pelralinVariantLabel + ")")
            PelraLinLogger.info(TAG, "- appID :  $appID (corp: $corp, service: $service)")
            PelraLinLogger.info(TAG, "- phase : " + phase.getName())
            PelraLinLogger.info(TAG, "- network : " + (if (networkClient == null) "default" else "custom"))
            PelraLinLogger.info(TAG, "---------------------------------")
            // These options are only reported here; start and stop read DISABLE_APP_LIFECYCLE from
            // the context to skip the session logs.
            if (loggingOptions.contains(PelraLinLoggingOption.DISABLE_APP_LIFECYCLE)) {
                PelraLinLogger.warnIfEnabled(TAG, "DISABLE_APP_LIFECYCLE")
            }

            if (loggingOptions.contains(PelraLinLoggingOption.DISABLE_ADID)) {
                PelraLinLogger.warnIfEnabled(TAG, "DISABLE_ADID")
            }

            // The trim drops every character up to and including the space, so an appID made only
            // of spaces or control characters is rejected here.
            if (appID.trim { it <= ' ' }.isEmpty()) {
                PelraLinLogger.error(TAG, "PelraLin initialize fail. Service ID is invalid.")
                return
            }

            if (appID.isEmpty()) {
                PelraLinLogger.error(TAG, "PelraLin initialize fail. Service ID is empty.")
                return
            }

            // Length is counted on the untrimmed appID.
            if (appID.length > MAX_SERVICE_ID_LENGTH) {
                PelraLinLogger.error(TAG, "PelraLin initialize fail. Service ID exceeds " + MAX_SERVICE_ID_LENGTH + " characters.")
                return
            }

            try {
                val context = PelraLinContext.instance
                context.init(appContext, appID, corp, service, loggingOptions, phase)

                // A null networkClient falls back to DefaultNetworkClient, and the chosen client
                // serves both collectors.
                instance = PelraLinCore(appContext, networkClient ?: DefaultNetworkClient())
                // Foreground and background of the app's activities start and stop the SDK.
                (appContext as? Application)?.let { ActivityTracker(it) }

                // The referrer fetch is registered only when the app set ID callback runs, and
                // isExtended decides which events follow.
                context.fetchAppSetId {
                    if (!PelraLinContext.instance.isExtended) {
                        InstallReferrerFetcher.fetchInstallReferrer(
                            appContext,
                            object : ReferrerCallback {
                                override fun onReferrerReceived(referrerInfo: InstallReferrerInfo?) {
                                    // A null referrerInfo still yields an AppOpen, with a null
                                    // referrer and both timestamps set to 0.
                                    if (context.isSampled(PelraLinLogType.APP_OPEN.type)) {
                                        val appOpen = LogEvent.AppOpen(
                                                referrerInfo?.referrer,
                                                referrerInfo?.clickTimeStamp ?: 0,
                                                referrerInfo?.installTimestamp ?: 0
                                        )
                                        val log: PelraLinPayload = PelraLinPayload(context, appOpen.params)
                                        // instance is read when the callback runs, so if
                                        // initialization has failed in the meantime, the log is
                                        // dropped.
                                        if (null != instance) {
                                            instance!!.dispatchEvent(log)
                                        }
                                    }
                                }
                            }
                        )

                        // Returning here stops the non-extended path from also sending the
                        // conversions below.
                        return@fetchAppSetId
                    }

                    InstallReferrerFetcher.fetchInstallReferrer(
                        appContext,
                        object : ReferrerCallback {
                            override fun onReferrerReceived(referrerInfo: InstallReferrerInfo?) {
                                // 음수 값이면 설치 후 첫 실행으로 본다.
                                if (context.deviceInfo.timeOffset < 0) {
                                    logConversion("app_first_open", null)
                                }

                                // This is sent on every fetch; on a first run it follows
                                // app_first_open, so that launch sends both.
                                logConversion("app_open", null)
                            }
                        }
                    )
                }
            } catch (e: Exception) {
                PelraLinLogger.error(TAG, "PelraLin initialization is failed. : " + e.message)
                // Any failure in context init, core construction or callback registration leaves
                // the SDK uninitialized, so later calls return early.
                instance = null
            }
        }

        val isInitialized: Boolean
            get() = (instance != null)

        fun setCookieProvider(provider: ClientIdProvider) {
            // Before initialize the provider is dropped, not stored for later.
            if (!isInitialized) {
                PelraLinLogger.debugIfEnabled(TAG, "PelraLin is not initialized. Cannot set Cookie Provider")
                return
            }

            PelraLinContext.instance.setCookieProvider(provider)
        }

        @Synchronized
        fun start(activityName: String) {
            PelraLinLogger.infoIfEnabled(TAG, "START PelraLin : activity=$activityName")
            // Before initialize, only the START line is logged.
            if (!isInitialized) return

            try {
                val context = PelraLinContext.instance
                // The session is reset and the collector and dispatcher are started before the
                // session-start payload is enqueued.
                context.resetSession()

                if (null != instance) {
                    val collector = instance!!.eventCollector
                    collector?.start()
                }

                if (null != instance) {
                    val dispatcher = instance!!.eventDispatcher
                    dispatcher?.start()
                }

                if (context.isExtended) {
                    // The adid update runs on its own thread so that start does not wait for it;
                    // trackFirstAdid runs on that same thread after updateAdid returns.
                    thread {
                        context.updateAdid()
                        trackFirstAdid()
                    }
                }

                context.touchCollectIabAgain()

                // The session-start log needs its type to be sampled and DISABLE_APP_LIFECYCLE to
                // be absent from the options.
                if (context.isSampled(PelraLinLogType.SESSION_START.type) &&
                    !context.loggingOptions.contains(PelraLinLoggingOption.DISABLE_APP_LIFECYCLE)
                ) {
                    val sessionStart = LogEvent.SessionStart(activityName)
                    val log: PelraLinPayload = PelraLinPayload(context, sessionStart.params)

                    if (null != instance) {
                        instance!!.dispatchEvent(log)
                    }
                }
                if (null != instance) {
                    val heartbeat = instance!!.heartbeatCollector
                    heartbeat?.startHeartbeat()
                }
            } catch (e: Exception) {
                PelraLinLogger.errorWithThrowable(TAG, "failed to start PelraLin.", e)
                // On failure, stop() is called with an empty activity name, and the started line
                // below is still logged.
                stop()
            }
            PelraLinLogger.infoIfEnabled(TAG, "PelraLin is started.")
        }

        @Synchronized
        fun stop(activityName: String = "") {
            PelraLinLogger.infoIfEnabled(TAG, "STOP PelraLin : activity=$activityName")
            // 초기화 여부와 관계없이 종료 처리를 진행한다.
            isInitialized

            try {
                val pelralinContext = PelraLinContext.instance
                // In extended mode, stop also tries the first-adid conversion; it is skipped if
                // the persisted flag is already set.
                if (pelralinContext.isExtended) {
                    trackFirstAdid()
                }

                pelralinContext.touchCollectIabOnce()

                if (pelralinContext.isSampled(PelraLinLogType.SESSION_END.type) &&
                    !pelralinContext.loggingOptions.contains(PelraLinLoggingOption.DISABLE_APP_LIFECYCLE)
                ) {
                    // Whole seconds since the context's sessionStartTime, truncated: 90,500 ms of
                    // elapsed time gives 90.
                    val durationSec = (SystemClock.elapsedRealtime() - PelraLinContext.instance.sessionStartTime) / 1000

                    val sessionEnd = LogEvent.SessionEnd(durationSec, pelralinContext.getRequestCount(), activityName)
                    val log: PelraLinPayload = PelraLinPayload(pelralinContext, sessionEnd.params)
                    if (null != instance) {
                        instance!!.dispatchEvent(log)
                    }
                }
                if (null != instance) {
                    val heartbeat = instance!!.heartbeatCollector
                    // Only the heartbeat is stopped here; the event collector and dispatcher are
                    // left running.
                    heartbeat?.stopHeartbeat()
                }
            } catch (e: Exception) {
                PelraLinLogger.errorWithThrowable(TAG, "failed to stop PelraLin. ", e)
            }
            PelraLinLogger.infoIfEnabled(TAG, "PelraLin is stopped.")
        }

        /**
         * @param name 전환 유형
         * @param parameters 파라미터
         */
        fun logConversion(name: String, parameters: Map<String, Any>?) {
            if (!isInitialized) {
                PelraLinLogger.error(TAG, "PelraLinExt not initialized, failed to send Log. ($name)")
                return
            }

            val pelralinCtx = PelraLinContext.instance
            // Sampling is keyed by the conversion name itself, such as app_open.
            if (!pelralinCtx.isSampled(name)) {
                return
            }

            val clickIds = PelraLinPrefs.clickIds

            // evt_key is a fresh lowercase UUID on each call and evt_ts is wall-clock
            // milliseconds; attribution_info is added only when the stored click IDs are non-null
            // and non-empty.
            val defaultPayload = listOfNotNull(
                "evt_ts" to System.currentTimeMillis(),
                "evt_key" to UUID.randomUUID().toString().lowercase(Locale.ROOT),
                "evt_source" to "pelralin",
                "type" to "custom.conversion",
                "conv_type" to name,
                if (!clickIds.isNullOrEmpty()) Pair("attribution_info", clickIds) else null
            ).toMap()

            // plus lets defaultPayload win on shared keys, so a caller's type or conv_type is
            // replaced; for example, type x becomes custom.conversion. Null parameters send the
            // defaults alone, and na.site_id carries the appID.
            val pelralinPayload = PelraLinPayload(
                pelralinCtx,
                parameters?.plus(defaultPayload) ?: defaultPayload,
                mapOf("na.site_id" to PelraLinContext.instance.appID)
            )
            if (null != instance) {
                instance!!.dispatchEvent(pelralinPayload)
            }
        }

        /**
         * logEvent() 함수 호출시에 parameters에 "type" 이 포함되어야 함.
         */
        fun logEvent(parameters: Map<String, Any>, tags: Map<String, Any>?, immediate: Boolean) {
            if (!isInitialized) {
                PelraLinLogger.error(TAG, "PelraLin not initialized, failed to logEvent")
                PelraLinLogger.error(TAG, parameters.toString())
                return
            }

            // type must be a String; a missing or non-String value is rejected, and the same value
            // is used as the sampling key.
            val typeKey = parameters["type"]
            if (typeKey !is String) {
                PelraLinLogger.error(TAG, "parameter map must have 'type' key.")
                return
            }

            if (!PelraLinContext.instance.isSampled(typeKey)) {
                return
            }

            // parameters are passed through unchanged, together with tags and the immediate flag.
            val log: PelraLinPayload = PelraLinPayload(PelraLinContext.instance, parameters, tags, immediate)

            if (null != instance) {
                instance!!.dispatchEvent(log)
            }
        }
    }
}
