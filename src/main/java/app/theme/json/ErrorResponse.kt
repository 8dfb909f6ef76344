/*
 * Holds the fields of an error reply body, each mapped by SerializedName to its JSON key,
 * including a nested ServiceInfo object under the key service.
 */
package app.theme.json

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("timestamp")
    val timeStamp: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("error")
    val error: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("path")
    val path: String,
    @SerializedName("queryString")
    val queryString: String,
    @SerializedName("service")
    val service: ServiceInfo
)
