/*
 * Handles a restore step that threw. It logs the error with the key, adds a failed result to the
 * activity's downloaded entries, and calls onNext so processing continues.
 */
package com.navercorp.android.smartboard.activity.configbackup

import app.crashlog.CrashLogger

// ------------------------------------
// Restore
// ------------------------------------
class DownloadAndDecryptFailure(
    private val key: String,
    private val activity: ConfigBackupActivity,
    private val onNext: Runnable
) : (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
        CrashLogger.logger.logError("ConfigBackupActivity", "Config restore failed : $key", th)
        activity.downloadedEntries.add(BackupUploadResult(false, key))
        onNext.run()
    }
}
