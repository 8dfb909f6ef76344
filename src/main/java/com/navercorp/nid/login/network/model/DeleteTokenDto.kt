/*
 * Module-internal response model pairing the login_info result with additional_user_info for a
 * token deletion.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class DeleteTokenDto(
    @SerializedName("login_info") val loginInfo: LoginInfo,
    @SerializedName("additional_user_info") val additionalUserInfo: AdditionalUserInfo
)
