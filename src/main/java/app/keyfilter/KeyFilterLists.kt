package app.keyfilter

/**
 * Attribute names the log SDK writes itself. Primary keys can be neither set nor removed by a
 * caller, secondary keys cannot be set, excluded keys cannot be removed.
 */
object KeyFilterLists {
    val primaryKeys = arrayOf("body", "logLevel", "logTime", "logType", "sendTime", "txtToken", "projectVersion")

    val secondaryKeys = arrayOf(
        "Platform", "NeloSDK", "DeviceModel", "Carrier", "CountryCode", "Locale", "Rooted",
        "NetworkType", "host", "NeloInstallID", "stackTrace", "DeviceInfo", "LogcatMain", "LogcatEvents", "DmpData"
    )

    val excludedKeys = arrayOf("SessionID")
}
