/*
 * Holds tracking configuration in one shared instance. init fills the app, device and sampling
 * fields, builds the user agent, reads an optional collector domain from manifest metadata and
 * starts a session. Identifier fields and the userInfo map are filled later by updateAdid on a
 * worker thread and by fetchAppSetId's task callbacks. Callers read collectorUrl, headers and
 * getProperties when sending, and they count requests until resetSession starts a new session id.
 * Most members read lateinit fields set in init, so init must run first.
 */
package com.navercorp.pelralin.ntrackersdk

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.navercorp.pelralin.ntrackersdk.util.AdvertisingIdClient
import com.navercorp.pelralin.ntrackersdk.util.ClientIdGenerator
import com.navercorp.pelralin.ntrackersdk.util.DeviceInfo
import com.navercorp.pelralin.ntrackersdk.util.PelraLinLogger
import event.log.SamplingConfig
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class PelraLinContext private constructor() {
    /**
     * Each key is the name under which the matching identifier is stored in userInfo.
     */
    enum class UserInfo(val key: String) {
        DEVICEID("ni"),
        SSAID("ssaid"),
        ADID("adid"),
        APPSETID("idfv")
    }

    lateinit var appContext: Context
    lateinit var appID: String
    lateinit var nLogCorp: String
    lateinit var nLogService: String
    lateinit var loggingOptions: Set<PelraLinLoggingOption>
    internal lateinit var deviceInfo: DeviceInfo
    private lateinit var samplingInfo: SamplingConfig
    lateinit var userAgent: String
    var phase = PelraLinPhase.RELEASE

    /**
     * These stay empty until init sets deviceId and sessionId, updateAdid sets adid and a
     * successful fetchAppSetId sets appSetId.
     */
    var deviceId = ""
    var sessionId = ""
    var adid = ""
    var appSetId = ""

    private var customDomain: String? = null

    /**
     * Applied to the collector URL; the app hands on its server setting here before init.
     */
    var collectorUrlMapper: (String) -> String = { it }
    private val collectorDomainKey: String = "com.navercorp.pelralin.collector_domain"

    /**
     * Concurrent maps are used because identifiers are written from worker threads and task
     * callbacks.
     */
    private val userInfo = ConcurrentHashMap<String, Any>()
    private val customProperties = ConcurrentHashMap<String, Any>()

    private val extended: Boolean = "pelralin".contentEquals("pelralinExt")

    private class NullCookieProvider : ClientIdProvider {
        override fun provideId(): String? {
            return null
        }
    }

    /**
     * The default provider returns null, so headers carries no Cookie until setCookieProvider
     * installs another provider.
     */
    private var cookieProvider: ClientIdProvider = NullCookieProvider()

    /**
     * This is the wall-clock time of construction, which resetSession encodes as the fixed prefix
     * of every session id, so all sessions of one instance share that prefix.
     */
    private val startTime: Long = System.currentTimeMillis()
    var sessionStartTime: Long = SystemClock.elapsedRealtime()
        private set

    private val createdElapsedTime = SystemClock.elapsedRealtime()
    private val requestCount: AtomicInteger = AtomicInteger(0)

    /**
     * Map.plus builds a new map in which userInfo wins on a key clash; without custom properties
     * the live userInfo map itself is returned.
     */
    @Synchronized
    fun getProperties(withCustomProperty: Boolean) =
        if (withCustomProperty) customProperties + userInfo else userInfo

    val isExtended: Boolean
        get() = extended

    val collectorUrl: String
        get() {
            // DEBUG ignores customDomain. For example, RELEASE with no metadata domain gives
            // RELEASE_URL followed by appID before collectorUrlMapper runs. Before init, appID is
            // unset, so the base alone is mapped.
            val baseUrl = when (phase) {
                PelraLinPhase.DEBUG -> STAGING_URL
                PelraLinPhase.RELEASE -> customDomain ?: RELEASE_URL
            }
            return collectorUrlMapper(if (this::appID.isInitialized) baseUrl + appID else baseUrl)
        }

    private val connectionHeader = "Connection"
    private val cookieHeader = "Cookie"
    private val userAgentHeader = "User-Agent"
    val headers: Map<String, String>
        get() {
            // The provider is asked on each read, so a swap shows on the next request, and a null
            // id drops the Cookie pair through listOfNotNull.
            val cookie: String? = cookieProvider.provideId()
            return listOfNotNull(
                connectionHeader to "close",
                userAgentHeader to userAgent,
                cookie?.let { cookieHeader to it }
            ).toMap()
        }

    fun updateAdid() {
        // A call on the main thread logs an error and leaves adid unchanged.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            PelraLinLogger.error(TAG, "'UpdateADID' Must be called from Worker Thread!!")
            return
        }

        if (loggingOptions.contains(PelraLinLoggingOption.DISABLE_ADID)) {
            return
        }

        // A null advertising info result is stored as an empty string, which also replaces any
        // earlier id in userInfo.
        adid = AdvertisingIdClient.getAdvertisingInfo(appContext)?.id ?: ""
        userInfo[UserInfo.ADID.key] = adid
        PelraLinLogger.debugIfEnabled(TAG, "ADID is $adid")
    }

    fun fetchAppSetId(complete: () -> Unit) {
        // complete runs once on each handled path: success, failure, Play services unavailable or
        // the class missing at runtime. Other exceptions propagate without calling it.
        try {
            if (GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS
            ) {
                val client = AppSet.getClient(appContext)
                val task = client.appSetIdInfo

                task
                    .addOnSuccessListener { info: AppSetIdInfo ->
                        appSetId = info.id
                        // This runs after fetchAppSetId has returned, so appSetId can be relied on
                        // only once complete has been called.
                        userInfo[UserInfo.APPSETID.key] = appSetId
                        PelraLinLogger.infoIfEnabled(
                            TAG,
                            "appSetID is ${info.id} (scope: ${if (info.scope == AppSetIdInfo.SCOPE_APP) "APP" else "DEVELOPER"})"
                        )
                        complete()
                    }
                    .addOnFailureListener { _: Exception ->
                        PelraLinLogger.infoIfEnabled(
                            TAG,
                            "appSetID update failed."
                        )
                        complete()
                    }
            } else {
                complete()
            }
        } catch (e: ClassNotFoundException) {
            complete()
        }
    }

    fun touchCollectIab() {
        // Only reads the option; nothing else is done.
        if (loggingOptions.contains(PelraLinLoggingOption.COLLECT_IAB)) {
            return
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    fun init(
        appContext: Context?,
        appID: String,
        corp: String,
        service: String,
        loggingOption: Set<PelraLinLoggingOption>,
        phase: PelraLinPhase
    ) {
        // Returning here leaves the lateinit fields unset, so later calls such as headers,
        // isSampled or updateAdid throw.
        if (appContext == null) {
            PelraLinLogger.error(TAG, "App Context is NULL. PelraLin Init Fail.")
            return
        }

        deviceInfo = DeviceInfo(appContext)
        this.appContext = appContext
        this.appID = appID
        nLogCorp = corp
        nLogService = service
        loggingOptions = loggingOption
        this.phase = phase
        // deviceId must be set before the sampling bucket is derived from it, and deviceInfo must
        // exist before the user agent reads it.
        deviceId = ClientIdGenerator.getClientId(appContext)
        samplingInfo = SamplingConfig(ClientIdGenerator.getBucket(deviceId))

        userAgent = "nApps (Android ${deviceInfo.osVersion}; ${Build.MANUFACTURER} ${deviceInfo.model}; $appID; ${deviceInfo.versionName})"

        // A missing metaData bundle makes getString throw, and the catch turns that into null. A
        // missing key also gives null, and both fall back to RELEASE_URL. A found value is wrapped
        // with the https scheme and the /nlog/sdk/v1/ path.
        customDomain = try {
            val applicationInfo = appContext.packageManager
                .getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
            applicationInfo.metaData.getString(collectorDomainKey).also {
                PelraLinLogger.debugIfEnabled(TAG, "custom collector domain : [$it]")
            }?.let {
                "https://$it/nlog/sdk/v1/"
            }
        } catch (e: Exception) {
            null
        }

        userInfo[UserInfo.DEVICEID.key] = deviceId
        userInfo[UserInfo.SSAID.key] = deviceInfo.androidId

        // The first session starts only after every field above is set.
        resetSession()
    }

    fun isSampled(eventType: String) = samplingInfo.shouldSample(eventType)

    fun resetSession() {
        requestCount.set(0)
        sessionStartTime = SystemClock.elapsedRealtime()

        // For example, 100 seconds after construction, elapsed is 100 = 3*32+4, which in base 32
        // is 34. It is padded to 00034 and appended to the base-32 start seconds.
        val startTimetoString = (startTime / 1000).toString(32)
        // 0x1FFFFFF is the largest five-digit base-32 number, so the cap keeps the suffix at
        // exactly five characters. abs turns a negative difference from a clock moved backwards
        // into a positive one.
        var elapsed =
            Math.min(Math.abs((System.currentTimeMillis() - startTime) / 1000), 0x1FFFFFF).toString(32)
        while (elapsed.length < 5) {
            elapsed = "0$elapsed"
        }

        sessionId = startTimetoString + elapsed
    }

    fun getRequestCount(): Int {
        return requestCount.get()
    }

    @Synchronized
    fun setCookieProvider(cookieProvider: ClientIdProvider) {
        this.cookieProvider = cookieProvider
    }

    /**
     * No limit is checked here, and only resetSession returns the count to zero.
     */
    fun incrementRequestCount() {
        requestCount.incrementAndGet()
    }

    fun touchCollectIabAgain() {
        // Only reads the option; nothing else is done.
        if (loggingOptions.contains(PelraLinLoggingOption.COLLECT_IAB)) {
            return
        }
    }

    fun touchCollectIabOnce() {
        // Only reads the option; nothing else is done.
        if (loggingOptions.contains(PelraLinLoggingOption.COLLECT_IAB)) {
            return
        }
    }

    companion object {
        private val TAG: String = PelraLinContext::class.java.simpleName
        /**
         * INSTANCE is declared before the URL constants, so the companion initializer has built it
         * when they read its extended flag.
         */
        private val INSTANCE = PelraLinContext()

        val instance: PelraLinContext
            get() = INSTANCE

        private val RELEASE_URL =
            if (INSTANCE.extended) "https://ext-collector.example/nlog/sdk/v1/" else "https://collector.example/nlog/sdk/v1/"
        private val STAGING_URL =
            if (INSTANCE.extended) "https://ext-collector-stg.example/nlog/sdk/v1/" else "https://collector-stg.example/nlog/sdk/v1/"
    }
}
