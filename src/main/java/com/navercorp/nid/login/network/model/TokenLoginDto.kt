package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * JSON answer of a token sign-in: GetTokenLoginDto without a new token.
 */
@Keep
data class TokenLoginDto(
    @SerializedName("login_info") val loginInfo: LoginInfo,
    @SerializedName("additional_user_info") val additionalUserInfo: AdditionalUserInfo,
    @SerializedName("rsakey") val rsaKey: RSAKey?
)
