/*
 * Gson model of the album-share reply. It holds a message, a string result code and an AlbumInfo
 * payload under "resultvalue". AlbumShareRequester checks resultCode first, and only then reads
 * shareKey, fileCount and url from AlbumInfo to build its success result.
 */
package com.navercorp.android.smartboard.core.mybox.data

import com.google.gson.annotations.SerializedName

class AlbumInfoResponse {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("resultvalue")
    var albumInfo: AlbumInfo? = null
    /**
     * Defaults to empty when the key is absent. The requester treats an empty code as a
     * server-side failure; otherwise it parses the code as an integer, and only 0 counts as
     * success.
     */
    @SerializedName("resultcode")
    var resultCode: String = ""

    class AlbumInfo {
        @SerializedName("shareKey")
        var shareKey: String? = null

        @SerializedName("albumId")
        private var albumId = 0L

        @SerializedName("fileCount")
        var fileCount: Int = 0

        @SerializedName("createDate")
        var createDate: String? = null

        @SerializedName("updateDate")
        private var updateDate: String? = null
        
        @SerializedName("expireDate")
        private var expireDate: String? = null

        @SerializedName("expireDuration")
        private var expireDuration = 0L

        @SerializedName("url")
        var url: String? = null

        @SerializedName("maxAccessCount")
        private var maxAccessCount = 0

        @SerializedName("currentAccessCount")
        private var currentAccessCount = 0
    }
}
