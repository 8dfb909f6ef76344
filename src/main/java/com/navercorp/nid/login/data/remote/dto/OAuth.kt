/*
 * Token pair from the oauth_v1_result object; toCredentials copies both values, nulls included,
 * into a NidOAuth in the same order.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import naver.login.model.NidOAuth

@JsonClass(generateAdapter = true)
data class OAuth(
    @Json(name = "token") val token: String?,
    @Json(name = "token_secret") val tokenSecret: String?,
) {
    fun toCredentials(): NidOAuth {
        return NidOAuth(
            token,
            tokenSecret,
        )
    }
}
