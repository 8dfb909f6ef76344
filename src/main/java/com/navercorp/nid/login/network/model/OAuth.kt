package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The simple-login token pair of a JSON answer ("oauth_v1_result").
 */
@Keep
data class OAuth(
    @SerializedName("token") val token: String?,
    @SerializedName("token_secret") val tokenSecret: String?,
)
