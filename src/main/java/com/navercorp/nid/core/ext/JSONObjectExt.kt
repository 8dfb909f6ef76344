/*
 * Serializes a JSONObject to its string form and wraps it in an OkHttp request body typed as UTF-8
 * JSON.
 */
package com.navercorp.nid.core.ext

import androidx.annotation.Keep
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@Keep
fun JSONObject.toRequestBody(): RequestBody {
    val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
    return toString().toRequestBody(mediaType)
}
