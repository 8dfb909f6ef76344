/*
 * Carries one backup's metadata for Gson and turns the upload time, a string of seconds, into
 * formatted upload and expiry dates.
 */
package backup

import app.util.DateUtil

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.concurrent.TimeUnit

class BackupConfig {
    /**
     * 백업 파일명
     */
    @Expose
    @SerializedName(value = "filename")
    var filename = ""

    /**
     * 파일크기(bytes)
     */
    @Expose
    @SerializedName(value = "sizeBytes")
    var sizeBytes: Long = 0

    /**
     * 백업 당시 os
     */
    @Expose
    @SerializedName(value = "os")
    var os = ""

    /**
     * 백업 당시 버전
     */
    @Expose
    @SerializedName(value = "version")
    var version = ""

    /**
     * 백업 당시 버전 문자열
     */
    @Expose
    @SerializedName(value = "displayVersion")
    var displayVersion = ""

    /**
     * 백업 업로드 시간(초)
     */
    @Expose
    @SerializedName(value = "uploadTime")
    var uploadTime: String = ""

    /**
     * Converts seconds to milliseconds, so "1700000000" becomes 1700000000000; an empty or
     * non-numeric uploadTime makes toLong throw NumberFormatException.
     */
    private fun getUploadTimeMillis() = uploadTime.toLong() * 1000

    /**
     * Expiry is the upload moment plus 14 days, which is 1,209,600,000 ms.
     */
    fun getExpireDateString(): String = DateUtil.formatTimestamp(getUploadTimeMillis() + TimeUnit.DAYS.toMillis(14))

    fun getUploadDateString(): String = DateUtil.formatTimestamp(getUploadTimeMillis())
}
