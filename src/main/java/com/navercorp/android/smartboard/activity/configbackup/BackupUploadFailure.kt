/*
 * Handles an upload that threw. It logs the error with the key, records a failed
 * BackupUploadResult that holds only the key, then calls onNext so the next step still runs.
 */
package com.navercorp.android.smartboard.activity.configbackup

import app.crashlog.CrashLogger

/**
 * 백업 파일을 업로드 하지 못한 경우
 */
class BackupUploadFailure(
    private val key: String,
    private val activity: ConfigBackupActivity,
    private val onNext: Runnable
) : (
        Throwable
    ) -> Unit {
    override fun invoke(th: Throwable) {
        CrashLogger.logger.logError(
            "ConfigBackupActivity",
            "Backup upload failed on uploadBackupFile : $key, $th",
            th
        )
        activity.upladedEntries.add(
            BackupUploadResult(false, key)
        )
        onNext.run()
    }
}
