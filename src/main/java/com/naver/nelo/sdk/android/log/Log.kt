/*
 * Holds one log record (target URL, type, timestamp, a thread-safe attribute map and an optional
 * attached file) as a serializable value. The JSON output and the size estimate both come only
 * from the attribute map.
 */
package com.naver.nelo.sdk.android.log

import app.diagnostics.formatJson
import org.json.JSONObject
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * [Log] contains log information whose attributes can be formatted into a JSON string.
 */
data class Log(
    internal var projectUrl: String,
    internal var logType: LogType,
    internal var time: Long,
    internal var attributes: ConcurrentHashMap<String, Any?>,
    internal var fileAttribute: FileAttribute? = null
): Serializable {

    fun getJsonObject(): JSONObject {
        return JSONObject(attributes)
    }

    fun getJsonStr(): String {
        return JSONObject(attributes).toString()
    }

    /**
     * Adds each key's length to the length of its value's string form, so a null value counts as 4
     * ("null"). For example, {"a":"xyz"} gives 1+3=4.
     */
    fun getLengthApproximate(): Long {
        var size = 0L
        attributes.forEach { entry ->
            size += entry.key.length + entry.value.toString().length
        }
        return size
    }

    override fun toString(): String {
        return "Log(projectUrl='$projectUrl', logType=$logType, time=$time, fileAttributes=$fileAttribute, attributes=${formatJson(getJsonStr())})"
    }

    companion object {
        private const val serialVersionUID = 6911872360548630187L
    }
}
