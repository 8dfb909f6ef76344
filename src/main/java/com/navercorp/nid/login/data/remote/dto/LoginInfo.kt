/*
 * Holds the login_info part of a token-deletion response and converts it into the NidLoginInfo
 * model.
 */
package com.navercorp.nid.login.data.remote.dto

import com.navercorp.nid.utils.NidTimestamp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import naver.login.model.NidLoginInfo

/**
 * @see DeleteToken
 */
@JsonClass(generateAdapter = true)
data class LoginInfo(
    @Json(name = "issue_datetype")
    val issueDateType: String,
    @Json(name = "code")
    val code: String,
    @Json(name = "text")
    val text: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "inapp_view")
    val inAppView: String?,
    @Json(name = "redirect_url")
    val redirectUrl: String?,
    @Json(name = "timestamp")
    val timestamp: Long
) {

    /**
     * The raw code string is mapped through LoginResultType.fromString, and the server timestamp
     * becomes its decimal text, so 12345 gives "12345". deviceTimestamp is read from NidTimestamp
     * each time this method runs.
     */
    fun toLoginResult(): NidLoginInfo {
        return NidLoginInfo(
            issueDateType = issueDateType,
            code = com.navercorp.nid.login.api.model.LoginResult.LoginResultType.fromString(code),
            text = text,
            title = title,
            inAppView = inAppView,
            redirectUrl = redirectUrl,
            serverTimestamp = timestamp.toString(),
            deviceTimestamp = NidTimestamp.string()
        )
    }
}
