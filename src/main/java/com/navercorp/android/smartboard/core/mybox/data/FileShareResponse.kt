/*
 * Gson model of a file-share reply. It holds an integer code that stays -1 when absent, a message,
 * and a FileShareInfo under "result". FileShareInfo carries the short URL, resource identity,
 * expiry, password and access-count settings.
 */
package com.navercorp.android.smartboard.core.mybox.data

import com.google.gson.annotations.SerializedName

class FileShareResponse {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("result")
    var result: FileShareInfo? = null

    @SerializedName("code")
    var code = -1

    class FileShareInfo {
        @SerializedName("remainAccessCount")
        var remainAccessCount = 0

        @SerializedName("resourceNo")
        var resourceNo = 0L

        @SerializedName("resourceType")
        lateinit var resourceType: String

        @SerializedName("resourceName")
        lateinit var resourceName: String

        @SerializedName("shortUrl")
        lateinit var shortUrl: String

        /**
         * Nullable, so an absent expiry stays null instead of becoming 0.
         */
        @SerializedName("expireDate")
        var expireDate: Long? = null

        @SerializedName("password")
        var password: String? = null

        @SerializedName("expireDaysConfig")
        var expireDaysConfig: Int? = null

        @SerializedName("remainAccessCountConfig")
        var remainAccessCountConfig: Int? = null
    }
}
