package backup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Response to a backup request. config and otherFiles are nullable, so callers must handle a
 * response carrying neither.
 */
data class BackupResult(
    /**
     * 응답 코드
     */
    @Expose
    @SerializedName(value = "statusCode")
    var statusCode: Long,

    /**
     * 응답 실패시 사유
     */
    @Expose
    @SerializedName(value = "statusMessage")
    var statusMessage: String?,

    /**
     * 파일크기 제한
     */
    @Expose
    @SerializedName(value = "maxSizeMB")
    var maxSizeMB: Long,

    /**
     * 새로운로그인 백업 정보
     */
    @Expose
    @SerializedName(value = "config")
    var config: BackupConfig?,

    /**
     * 다른로그인 계정의 백업 리스트
     */
    @Expose
    @SerializedName(value = "otherFiles")
    var otherFiles: List<OtherFileInfo>?,
)
