/*
 * Gson model of a file-list reply. It holds a string result code, a message, and a FileListResult
 * with FileItem entries and a FileAddition. Each FileItem carries a FileDetail. MyBoxItem's
 * secondary constructor copies one FileItem into a UI model and reads detail.fileName and
 * detail.virus. Gson sets fields by reflection, so a lateinit field whose key is absent stays
 * unset, and reading it throws UninitializedPropertyAccessException.
 */
package com.navercorp.android.smartboard.core.mybox.data

import com.google.gson.annotations.SerializedName

class FileListResponse {
    @kotlin.jvm.JvmField
    @SerializedName("resultcode")
    var resultCode: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("resultvalue")
    var result: FileListResult? = null

    class FileListResult {
        @SerializedName("files")
        lateinit var files: MutableList<FileItem>

        @SerializedName("addition")
        var addition: FileAddition? = null
    }

    class FileDetail {
        @SerializedName("extensionName")
        var extensionName: String? = null

        @SerializedName("href")
        var href: String? = null

        @SerializedName("fileType")
        var fileType: String? = null

        @SerializedName("fileName")
        lateinit var fileName: String

        /**
         * MyBoxItem treats only the exact string "Y" as infected; any other value maps to false.
         */
        @SerializedName("virus")
        lateinit var virus: String
    }

    class FileItem {
        @SerializedName("fileType")
        lateinit var fileType: String

        @SerializedName("fileId")
        var fileId: String? = null

        @SerializedName("resourceKey")
        lateinit var resourceKey: String

        //mimetype 설정 필요
        @SerializedName("mediaType")
        lateinit var mediaType: String

        @SerializedName("nocache")
        private var nocache: String? = null

        @SerializedName("token")
        private var token: String? = null

        @SerializedName("duration")
        var duration = 0L

        @SerializedName("detail")
        lateinit var detail: FileDetail

        @SerializedName("ownerIdx")
        private var ownerIdx = -1L

        /**
         * fileIdx, viewHeight, viewWidth and fileSize keep -1 when the reply omits them, so -1
         * means the value was not supplied.
         */
        @SerializedName("fileIdx")
        var fileIdx = -1L

        @SerializedName("viewHeight")
        var viewHeight = -1

        @SerializedName("viewWidth")
        var viewWidth = -1

        @SerializedName("fileSize")
        var fileSize = -1L

        /**
         * When the key is missing, the default "N" remains. MyBoxItem maps only "Y" to true.
         */
        @SerializedName("copyrightYN")
        var copyrightYN: String = "N"  //"N" or "Y"
    }

    class FileAddition {
        @SerializedName("count")
        private var count = 0
    }
}
