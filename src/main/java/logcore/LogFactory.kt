package logcore

import app.diagnostics.DeviceInfoCollector
import app.diagnostics.LogcatReader
import app.diagnostics.NetworkUtil
import attributes.AttributeKeys
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.log.FileAttribute
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogType
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds the log that is stored and sent: the device and session attributes, then the logger's,
 * then the call's own, less the removed keys, and last the fields of the log itself.
 */
internal object LogFactory {

    fun createLog(
        logger: String,
        type: LogType,
        attributes: Map<String, Any?>,
        attributesToRemove: Set<String>,
        timestamp: Long?,
        localAttributes: Map<String, Any?>,
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        fileAttribute: FileAttribute? = null,
        isWithLogcat: Boolean = false
    ): Log {
        val time = timestamp ?: System.currentTimeMillis()
        val context = AppLogger.context
        // ConcurrentHashMap takes no null values, so absent values are left out.
        val fields = ConcurrentHashMap<String, Any?>()
        val put = { key: String, value: Any? -> if (value != null) fields[key] = value }

        AttributeKeys.getAttributes().forEach { (key, value) -> put(key, value) }
        put("NetworkType", NetworkUtil.getCurrentNetworkType(context))
        put("host", NetworkUtil.getCurrentNetworkIpAddress(context))
        attributes.forEach { (key, value) -> put(key, value) }
        localAttributes.forEach { (key, value) -> put(key, value) }
        attributesToRemove.forEach { fields.remove(it) }

        put("body", message)
        put("logLevel", level.name)
        put("logTime", time)
        if (throwable != null) {
            val writer = StringWriter()
            throwable.printStackTrace(PrintWriter(writer, true))
            put("stackTrace", writer.toString())
        }
        if (type == LogType.CRASH || type == LogType.ANR) {
            put("DeviceInfo", DeviceInfoCollector.getDeviceInformationString(context, throwable))
            put("LogcatMain", LogcatReader.readMainLarge())
            put("LogcatEvents", LogcatReader.readEventsDefault())
        } else if (isWithLogcat) {
            put("LogcatMain", LogcatReader.readMainSmall())
        }
        return Log(logger, type, time, fields, fileAttribute)
    }
}
