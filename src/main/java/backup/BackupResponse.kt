package backup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * What the backup storage answers to a list or upload request: the result under "result".
 */
data class BackupResponse(
    @Expose
    @SerializedName(value = "result")
    val result: BackupResult,
)
