package attributes

import android.os.Build
import app.diagnostics.DeviceInfo
import app.diagnostics.getLogger
import com.naver.nelo.sdk.android.AppLogger
import logbuffer.StorageAdapter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Attributes every log carries: the device, the install and the current session.
 */
object AttributeKeys {
    private val attributes = ConcurrentHashMap<String, String>()

    init {
        attributes["SessionID"] = UUID.randomUUID().toString()
    }

    /**
     * Reads the device and install values; runs on the track-event queue after AppLogger.init.
     */
    fun load() {
        try {
            val context = AppLogger.context
            attributes["Platform"] = String.format("Android(%s)", Build.VERSION.RELEASE)
            attributes["NeloSDK"] = "android-sdk"
            attributes["DeviceModel"] = Build.MODEL
            attributes["Carrier"] = DeviceInfo.getOperatorName(context)
            attributes["CountryCode"] = DeviceInfo.getCountryCode(context)
            attributes["Locale"] = DeviceInfo.getLanguage()
            attributes["Rooted"] = if (DeviceInfo.isRooted()) "Rooted" else "Not Rooted"
            attributes["NeloInstallID"] = StorageAdapter.getInstallId()
        } catch (t: Throwable) {
            getLogger().w("AttributeKeys load error", t)
        }
    }

    /**
     * Coming back after the session timeout starts a new session.
     */
    fun onSessionTimeout() {
        attributes["SessionID"] = UUID.randomUUID().toString()
    }

    fun getAttribute(key: String): String? = attributes[key]

    fun getAttributes(): Map<String, String> = HashMap(attributes)
}
