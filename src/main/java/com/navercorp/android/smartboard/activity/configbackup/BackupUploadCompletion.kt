/*
 * Handles a finished backup upload response. It turns the payload into a BackupUploadResult and
 * adds it to the activity's uploaded entries. It logs a warning on failure and always calls onNext
 * so the caller's sequence continues.
 */
package com.navercorp.android.smartboard.activity.configbackup

import backup.BackupResponse
import app.crashlog.CrashLogger
import app.util.DebugLog

/**
 * 백업 파일 업로드가 종료된 경우
 *
 * 성공하든 입력값 오류든 일단 결과에 포함됨.
 */
class BackupUploadCompletion(
    private val key: String,
    private val activity: ConfigBackupActivity,
    private val onNext: Runnable
) : (
        BackupResponse
    ) -> Unit {
    override fun invoke(response: BackupResponse) {
        val (backupResultPayload) = response
        val statusCode = backupResultPayload.statusCode
        val backupResult = backupResultPayload.config
        // Only status code 0 counts as success. For example, statusCode 3 still produces a result,
        // but it is marked failed and reported as a warning.
        val upload_succeeded = statusCode == 0L
        val uploadResult = BackupUploadResult(
            upload_succeeded, key,
            statusCode, backupResultPayload.statusMessage,
            backupResult?.filename, backupResult?.sizeBytes ?: 0L, backupResult?.uploadTime
        )
        activity.upladedEntries.add(uploadResult)
        DebugLog.error("ConfigBackupActivity", uploadResult.toString())

        if (!upload_succeeded) {
            CrashLogger.logger.logWarning(
                "ConfigBackupActivity",
                "Backup upload failed on uploadBackupFile : $uploadResult"
            )
        }
        onNext.run()
    }
}
