/*
 * A Gson-serialized request body that holds a result string and an optional nested device state
 * with an error code and a nullable error URL.
 */
package app.theme2

import com.google.gson.annotations.SerializedName

data class ThemeDownloadResultRequest(
    @SerializedName("result") private var result: String,
    @SerializedName("deviceState") private var deviceState: DeviceState?,
) {
    data class DeviceState(
        @SerializedName("errorCode") private var errorCode: Int,
        @SerializedName("errorUrl") private val errorUrl: String?,
    )
}
