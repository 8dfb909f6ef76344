/*
 * Gson model of a share-link reply. It holds an integer code that stays -1 when absent, a message,
 * and a ShareLinkInfo under "result". ShareLinkInfo has the same keys as
 * FileShareResponse.FileShareInfo, in a different order.
 */
package com.navercorp.android.smartboard.core.mybox.data

import com.google.gson.annotations.SerializedName

class ShareLinkResponse {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("result")
    var result: ShareLinkInfo? = null

    @SerializedName("code")
    var code = -1

    class ShareLinkInfo {

        @SerializedName("resourceNo")
        var resourceNo = 0L

        @SerializedName("resourceType")
        lateinit var resourceType: String

        @SerializedName("resourceName")
        lateinit var resourceName: String

        /**
         * lateinit, so reading shortUrl when the reply omitted it throws instead of returning
         * null.
         */
        @SerializedName("shortUrl")
        lateinit var shortUrl: String

        @SerializedName("expireDate")
        var expireDate: Long? = null

        @SerializedName("expireDaysConfig")
        var expireDaysConfig: Int? = null

        @SerializedName("password")
        var password: String? = null

        /**
         * An absent count stays 0, which looks the same as a reply of 0. The nullable config
         * fields, by contrast, show absence as null.
         */
        @SerializedName("remainAccessCount")
        var remainAccessCount = 0

        @SerializedName("remainAccessCountConfig")
        var remainAccessCountConfig: Int? = null
    }
}
