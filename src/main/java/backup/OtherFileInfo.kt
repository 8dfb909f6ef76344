package backup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A backup owned by another login account, told apart by key. uploadTime stays raw seconds text,
 * and Gson can leave these non-null fields null when the JSON omits them.
 */
data class OtherFileInfo(
    /**
     * 백업 계정 고유번호
     */
    @Expose
    @SerializedName(value = "key")
    var key: String,

    /**
     * 백업 파일명
     */
    @Expose
    @SerializedName(value = "filename")
    var filename: String,

    /**
     * 파일크기(bytes)
     */
    @Expose
    @SerializedName(value = "sizeBytes")
    var sizeBytes: Long,

    /**
     * 백업 당시 os
     */
    @Expose
    @SerializedName(value = "os")
    var os: String,

    /**
     * 백업 당시 버전
     */
    @Expose
    @SerializedName(value = "version")
    var version: String,

    /**
     * 백업 당시 버전 문자열
     */
    @Expose
    @SerializedName(value = "displayVersion")
    var displayVersion: String,

    /**
     * 백업 업로드 시간(초)
     */
    @Expose
    @SerializedName(value = "uploadTime")
    var uploadTime: String,
)
