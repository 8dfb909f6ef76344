/*
 * Describes a web-browser OAuth login reply for Moshi. Each property maps to a snake_case JSON key
 * through @Json, and @JsonClass(generateAdapter = true) has Moshi use a dedicated adapter instead
 * of reflection. loginInfo and userInfo are non-null, so a reply that lacks either one fails to
 * parse. oauth and rsaKey may be absent or null.
 */
package com.navercorp.nid.browser.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NidWebBrowserOAuthResponse(
    @Json(name = "login_info")
    val loginInfo: LoginInfo,
    @Json(name = "additional_user_info")
    val userInfo: UserInfo,
    @Json(name = "oauth_v1_result")
    val oauth: OAuth?,
    @Json(name = "rsakey")
    val rsaKey: RSAKey?
) {
    /**
     * issueDateType, code, text, title and timestamp are non-null, so each must appear in
     * login_info. inappView and redirectUrl may be missing or null.
     */
    @JsonClass(generateAdapter = true)
    data class LoginInfo(
        @Json(name = "issue_datetype")
        val issueDateType: String,
        @Json(name = "code")
        val code: String,
        @Json(name = "text")
        val text: String,
        @Json(name = "title")
        val title: String,
        @Json(name = "inapp_view")
        val inappView: String?,
        @Json(name = "redirect_url")
        val redirectUrl: String?,
        @Json(name = "timestamp")
        val timestamp: Long
    )

    /**
     * Every field is a nullable String, so any of these keys may be missing without failing the
     * parse. Values such as junior or adult stay as raw strings and are not turned into booleans.
     */
    @JsonClass(generateAdapter = true)
    data class UserInfo(
        @Json(name = "id")
        val id: String?,
        @Json(name = "id_no")
        val idNo: String?,
        @Json(name = "id_type")
        val idType: String?,
        @Json(name = "junior")
        val junior: String?,
        @Json(name = "nbpterms")
        val nbpterms: String?,
        @Json(name = "private_sign")
        val privateSign: String?,
        @Json(name = "birthday")
        val birthday: String?,
        @Json(name = "adult")
        val adult: String?,
        @Json(name = "confidential_id")
        val confidentialId: String?,
        @Json(name = "realname")
        val realName: String?,
        @Json(name = "isgroup")
        val isGroup: String?
    )

    /**
     * Both fields are nullable, so an oauth_v1_result object that is present can still carry no
     * token.
     */
    @JsonClass(generateAdapter = true)
    data class OAuth(
        @Json(name = "token")
        val token: String?,
        @Json(name = "token_secret")
        val tokenSecret: String?
    )

    /**
     * Holds the three key fields as nullable strings exactly as received. Nothing here parses or
     * checks them.
     */
    @JsonClass(generateAdapter = true)
    data class RSAKey(
        @Json(name = "nvalue")
        val nvalue: String?,
        @Json(name = "evalue")
        val evalue: String?,
        @Json(name = "keyname")
        val keyName: String?
    )
}
