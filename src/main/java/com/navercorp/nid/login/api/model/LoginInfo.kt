/*
 * Gson model for the loginInfo block nested in LoginBSTokenDto, holding a code, title, text,
 * issueDatetype and a Long timestamp.
 */
package com.navercorp.nid.login.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginInfo(
    @SerializedName("issueDatetype") val issueDatetype: String,
    @SerializedName("code") val code: String,
    @SerializedName("text") val text: String,
    @SerializedName("title") val title: String,
    @SerializedName("timestamp") val timestamp: Long
)
