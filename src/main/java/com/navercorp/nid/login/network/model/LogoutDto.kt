/*
 * Logout response model carrying only the login_info result object.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class LogoutDto(
    @SerializedName("login_info") val loginInfo: LoginInfo,
)
