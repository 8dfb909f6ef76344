/*
 * Mutable record of one backup upload or restore outcome, exposed as plain Java fields. The
 * completion and failure handlers build it, and toString supplies the text for their logs.
 */
package com.navercorp.android.smartboard.activity.configbackup

class BackupUploadResult {
    @JvmField var succeeded: Boolean
    @JvmField var key: String?
    @JvmField var statusCode: Long = 0
    @JvmField var statusMessage: String?
    @JvmField var fileName: String?
    @JvmField var fileSize: Long = 0
    @JvmField var timestamp: String?

    constructor(
        succeeded: Boolean,
        key: String?,
        statusCode: Long,
        statusMessage: String?,
        fileName: String?,
        fileSize: Long,
        timestamp: String?
    ) {
        this.succeeded = succeeded
        this.key = key
        this.statusCode = statusCode
        this.statusMessage = statusMessage
        this.fileName = fileName
        this.fileSize = fileSize
        this.timestamp = timestamp
    }

    /**
     * Failure form: only the success flag and key are set, so statusCode and fileSize keep their
     * default of 0 and the text fields are null.
     */
    constructor(succeeded: Boolean, key: String?) {
        this.succeeded = succeeded
        this.key = key
        this.statusMessage = null
        this.fileName = null
        this.timestamp = null
    }

    override fun toString(): String {
        return "key : $key, statusCode : $statusCode, statusMessage : $statusMessage, filName : $fileName, fileSize : $fileSize, timestamp : $timestamp"
    }
}
