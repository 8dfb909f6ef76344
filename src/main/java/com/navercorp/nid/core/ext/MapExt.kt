/*
 * Builds a URL query string from a map, joining key=value pairs with & in the map's key order.
 */
package com.navercorp.nid.core.ext

import android.net.Uri
import androidx.annotation.Keep
import java.io.UnsupportedEncodingException

@Keep
fun Map<String, String>.toQuery(): String {
    val result = StringBuilder()
    for (key in keys) {
        val value = this[key]
        if (result.isNotEmpty()) {
            result.append("&")
        }
        result.append("$key=")

        try {
            // Only values are encoded and keys are appended as given, so {a: "x y"} becomes
            // a=x%20y.
            result.append(Uri.encode(value))
        } catch (e: UnsupportedEncodingException) {
            result.append(value)
        }
    }
    return result.toString()
}
