/*
 * Gson model for the login_info object used by the token-login, delete-token and logout responses:
 * issue_datetype and code are required strings, timestamp is a Long, and the display fields are
 * nullable.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginInfo(
    @SerializedName("issue_datetype") val issueDatetype: String,
    @SerializedName("code") val code: String,
    @SerializedName("text") val text: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("inapp_view") val inappView: String?,
    @SerializedName("redirect_url") val redirectUrl: String?,
    @SerializedName("timestamp") val timestamp: Long
)
