/*
 * Handles an encrypt-and-upload step that threw. It logs the error, records a failed result
 * holding only the key in the uploaded entries, and calls onNext so processing continues.
 */
package com.navercorp.android.smartboard.activity.configbackup

import app.crashlog.CrashLogger

/**
 * 백업 파일을 암호화하지 못한 경우.
 */
class EncryptAndUploadFailure(
    private val key: String,
    private val activity: ConfigBackupActivity,
    private val onNext: Runnable
) : (
        Throwable
    ) -> Unit {
    override fun invoke(th: Throwable) {
        CrashLogger.logger.logError("ConfigBackupActivity", "Backup upload failed on encryptAndUpload: $key, $th", th)
        activity.upladedEntries.add(
            BackupUploadResult(false, key)
        )
        onNext.run()
    }
}
