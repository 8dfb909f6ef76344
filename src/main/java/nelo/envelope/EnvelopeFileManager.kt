/*
 * Keeps log payloads as envelope files on disk and uploads them later. Each project URL gets a
 * subfolder named by toFileName in both a temp and a launch directory. generateEnvelopeFile writes
 * the body into temp and then renames it into launch, and flushEnvelope scans only launch, so it
 * does not pick up files still in temp. flushEnvelope checks consent, network and main process,
 * posts each file through HttpSender, then deletes or keeps it depending on how the upload ended.
 * The directory getters create their folder on first use under the shared lock, and a full flush
 * also prunes expired files.
 */
package nelo.envelope

import android.content.Context
import android.os.Process
import android.text.TextUtils
import android.util.Base64
import android.util.Base64OutputStream
import app.diagnostics.AppInfoUtils
import app.diagnostics.HttpSender
import app.diagnostics.NetworkUtil
import app.diagnostics.getNdkCrashDumpDir
import app.diagnostics.getNeloProjDir
import app.diagnostics.lock
import app.diagnostics.logger
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.TrackingConsent
import com.naver.nelo.sdk.android.exceptions.ConnectErrorException
import com.naver.nelo.sdk.android.exceptions.InvalidDataException
import com.naver.nelo.sdk.android.exceptions.ResponseErrorException
import com.naver.nelo.sdk.android.log.FileAttribute
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogType
import config.ConsentManager
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import logbuffer.Base64Codec

internal object EnvelopeFileManager {

    /**
     * Envelope files and crash-dump files use separate expiry times from ConsentManager. This runs
     * only when flushEnvelope is called without a log type.
     */
    private fun cleanExpired() {
        val appLogger = AppLogger
        val consent = ConsentManager

        deleteOlderThan(getNeloEnvelopeDir(appLogger.context), consent.envelopeExpireTime)

        deleteOlderThan(getNdkCrashDumpDir(appLogger.context), consent.ndkExpireTime)
    }

    /**
     * Walks the tree recursively and deletes only files, never directories, so empty folders
     * remain. If listFiles returns null, as for a missing folder, nothing happens.
     */
    private fun deleteOlderThan(dir: File, expireTime : Long) {
        dir.listFiles()?.forEach {
            if (it.isDirectory) {
                deleteOlderThan(it, expireTime)
            } else {
                // Age is measured in milliseconds against lastModified. For example, with
                // expireTime 86 400 000, a file last changed 25 hours ago is deleted, and one
                // changed 23 hours ago is kept.
                val fileExpired = System.currentTimeMillis() - it.lastModified() >= expireTime
                if (fileExpired) {
                    it.delete()
                }
            }
        }
    }

    /**
     * fileNameToUrl reverses this by stripping the "URL_" prefix and Base64-decoding the rest,
     * which is how flushEnvelope gets the upload URL back from a folder name.
     */
    private fun toFileName(projectUrl: String): String {
        return "URL_${Base64Codec.encodeString(projectUrl)}"
    }

    /**
     * Builds the per-project subfolders for a log. mkdir creates only one level, so it relies on
     * getEnvelopeTempDir and getEnvelopeLaunchDir having created the parents. A failed mkdir is
     * only logged, and both paths are returned either way.
     */
    @Synchronized
    fun ensureDirs(log: Log): Pair<File, File> {

        val subFolderName = EnvelopeFileManager.toFileName(log.projectUrl)
        val appLogger = AppLogger

        val tempParentFile = File(getEnvelopeTempDir(appLogger.context), subFolderName)
        val launchParentFile = File(getEnvelopeLaunchDir(appLogger.context), subFolderName)

        if (!tempParentFile.exists()) {
            if (tempParentFile.mkdir()) {
                logger.i("tempParentFile, Dir ${tempParentFile.path} created successfully")
            } else {
                logger.w("tempParentFile, Dir ${tempParentFile.path} created failed")
            }
        }
        if (!launchParentFile.exists()) {
            if (launchParentFile.mkdir()) {
                logger.i("launchParentFile, Dir ${launchParentFile.path} created successfully")
            } else {
                logger.w("launchParentFile, Dir ${launchParentFile.path} created failed")
            }
        }
        return tempParentFile to launchParentFile
    }

    /**
     * Returns null when the name lacks the prefix or its remainder does not decode, and logs a
     * warning in both cases.
     */
    fun fileNameToUrl(fileName: String): String? {
        if (!fileName.startsWith("URL_")) {
            logger.w("fileNameToUrl, invalid fileName: $fileName")
            return null
        }
        val encodedUrl = fileName.substring("URL_".length)
        return try {
            Base64Codec.decodeString(encodedUrl)
        } catch (e : Exception) {
            logger.w("fileNameToUrl error, fileName = $fileName", e)
            null
        }
    }

    /**
     * With a null logType, every file in every project folder is sent and expiry cleanup runs
     * first. With a log type, only files whose names start with that type's name are sent, which
     * matches the prefix that buildFileName writes. All Throwables are caught and logged, so
     * callers never see an exception.
     */
    fun flushEnvelope(logType: LogType? = null) {
        try {
            if (logType == null ) {
                cleanExpired()
            }
            val consent = ConsentManager

            // Each guard returns before any file is touched, so unsent files stay on disk for a
            // later call.
            if (consent.trackingConsent != TrackingConsent.GRANTED) {
                logger.i("flushEnvelope, trackingConsent = ${consent.trackingConsent}")
                return
            }
            val appLogger = AppLogger

            if (!NetworkUtil.isConnected(appLogger.context)) {
                logger.w("flushEnvelope, Network not Available")
                return
            }

            if (!AppInfoUtils.isMainProcess(appLogger.context)) {
                logger.w("sendCrash, not in Main process")
                return
            }

            val projectLaunchDir = getEnvelopeLaunchDir(appLogger.context)
            if (!projectLaunchDir.exists() || !projectLaunchDir.isDirectory) {
                return
            }
            val projectFolders = projectLaunchDir.listFiles()
            if (projectFolders != null) {
                for (projectFolder in projectFolders) {
                    if (!projectFolder.isDirectory) {
                        continue
                    }
                    val folderName = projectFolder.name
                    // A folder name that does not decode gives null here. The !! in the loop then
                    // throws inside the per-file try, the Throwable branch catches it, and those
                    // files are kept.
                    val projectUrl = fileNameToUrl(folderName)

                    val fileFilter : FileFilter =
                        if (logType == null) FileOnlyFilter else LogTypeFileFilter(logType)

                    val envelopeFiles = projectFolder.listFiles(fileFilter) ?: continue
                    for (file in envelopeFiles) {
                        var exceptionText : String? = null
                        // a failed upload keeps the file for a later flush unless told otherwise
                        var deleteFile = true
                        // On success or InvalidDataException, deleteFile stays true and the file
                        // is removed. A connection error or any other Throwable keeps the file.
                        // For a ResponseErrorException, the file is deleted only when
                        // NeloMessages.isNonRetryableHttpCode accepts the HTTP code.
                        try {
                            HttpSender.postFile(projectUrl!!, file)
                        } catch (exception : ConnectErrorException) {
                            deleteFile = false
                            exceptionText = "Connection error: ${exception.message}"
                        } catch (exception : InvalidDataException) {
                            exceptionText = "Invalid data: ${exception.message}"
                        } catch (e : ResponseErrorException) {
                            deleteFile = NeloMessages.isNonRetryableHttpCode(e.httpCode)
                            exceptionText = "ResponseErrorException: ${e.message}"
                        } catch (e2 : Throwable) {
                            deleteFile = false
                            exceptionText = "Exception: ${e2.message}"
                        } finally {
                            // This inner try stops a logging or delete failure on one file from
                            // ending the loop over the remaining files.
                            try {
                                if (!TextUtils.isEmpty(exceptionText)) {
                                    logger.w("flushEnvelope $exceptionText. [file = $file, url = $projectUrl]")
                                }
                                if (deleteFile) {
                                    logger.i("flushEnvelope file being flushing. [file = $file, url = $projectUrl]")
                                    file.delete()
                                    logger.i("flushEnvelope file flushed. [file = $file, url = $projectUrl]")
                                }
                            } catch (e : Throwable) {
                                logger.w("flushEnvelope finally exception", e)
                            }
                        }
                    }
                }
            }
        } catch (e : Throwable) {
            logger.w("flushEnvelope error", e)
        }
    }


    @Throws(IOException::class)
    fun generateEnvelopeFile(log: Log) {
        logger.i("start generating envelope file")
        if (logger.enabled) {
            logger.i("generateEnvelopeFile: $log")
        }

        // The file is written in temp and named by buildFileName, so the type-name prefix used by
        // LogTypeFileFilter is already present when it moves to launch.
        val (tempParentFile, launchParentFile) = EnvelopeFileManager.ensureDirs(log)

        val fileName =
            EnvelopeFileManager.buildFileName(log)

        val destinationTempFile = File(tempParentFile, fileName)
        val destinationLaunchFile = File(launchParentFile, fileName)

        var outputStream: FileOutputStream? = null
        var base64OutputStream: Base64OutputStream? = null
        var inputStream: FileInputStream? = null

        try {
            // A log without a file attribute throws NullPointerException here. The catch below
            // does not handle it because it only catches IOException.
            val logFileAttribute: FileAttribute = log.fileAttribute!!

            // 원본 파일
            inputStream = FileInputStream(logFileAttribute.filePath)

            // 빈 파일
            outputStream = FileOutputStream(destinationTempFile.getPath())

            // base64
            base64OutputStream = Base64OutputStream(outputStream, Base64.NO_WRAP)

            val buffer = ByteArray(1024 * 4)
            var readCount: Int

            // start writing
            val firstLine = "{\"${logFileAttribute.fieldName}\":\""

            // The prefix is written straight to the file stream before any data passes through the
            // Base64 wrapper, so it stays plain text.
            outputStream.write(firstLine.toByteArray())

            while (inputStream.read(buffer).also { readCount = it } != -1) {
                base64OutputStream.write(buffer, 0, readCount)
            }
            // Closing the Base64 stream flushes its last padded block. This must happen before the
            // file is reopened, or the encoded tail would land after the suffix.
            base64OutputStream.close()
            outputStream.close()
            inputStream.close()

            // reopen
            outputStream = FileOutputStream(destinationTempFile.getPath(), true)

            val secondLine = "\","
            outputStream.write(secondLine.toByteArray())
            val remainingContent: String = log.getJsonStr()
            // Dropping the first character removes the opening brace of the log's JSON, so its
            // fields continue the object begun by firstLine.
            val substring: String = remainingContent.substring(1)

            outputStream.write(substring.toByteArray())
            outputStream.close()

            // Only after this rename does the file appear in the launch folder that flushEnvelope
            // reads.
            destinationTempFile.renameTo(destinationLaunchFile)

            // The source file is deleted only after every write and the rename step have been
            // reached without an IOException.
            File(logFileAttribute.filePath).delete()

            logger.i("generate envelope success, destinationLaunchFile=$destinationLaunchFile")
        } catch (e: IOException) {
            logger.w("generateEnvelopeFile error", e)
        } finally {
            if (base64OutputStream != null) {
                base64OutputStream.close()
            }
            if (outputStream != null) {
                outputStream.close()
            }
            if (inputStream != null) {
                inputStream.close()
            }
        }
    }


    @Synchronized
    fun buildFileName(log: Log): String {
        return log.logType.name + "-" + System.currentTimeMillis() + "-" + Process.myPid()
    }

    /**
     * Checks for existence, then checks again under the shared lock, so concurrent callers do not
     * race on mkdir. The folder sits directly under the project directory.
     */
    fun getNeloEnvelopeDir(context: Context): File {
        val projDir: File = getNeloProjDir(context)
        val envelopeDir: File = File(projDir, "nelo_envelope")
        if (!envelopeDir.exists()) {
            synchronized(lock) {
                if (!envelopeDir.exists()) {
                    if (envelopeDir.mkdir()) {
                        logger.i("getNeloEnvelopeDir, Dir nelo_envelope created successfully")
                    } else {
                        logger.w("getNeloEnvelopeDir, Dir nelo_envelope created failed")
                    }
                }
            }
        }
        return envelopeDir
    }

    /**
     * getNeloEnvelopeDir is called first so the parent exists, because mkdir creates only the last
     * path segment.
     */
    fun getEnvelopeLaunchDir(context: Context): File {
        val envelopeDir: File = getNeloEnvelopeDir(context)
        val launchDir: File = File(envelopeDir, "launch")
        if (!launchDir.exists()) {
            synchronized(lock) {
                if (!launchDir.exists()) {
                    if (launchDir.mkdir()) {
                        logger.i("getEnvelopeLaunchDir, Dir " + launchDir.path + " created successfully")
                    } else {
                        logger.w("getEnvelopeLaunchDir, Dir " + launchDir.path + " created failed")
                    }
                }
            }
        }
        return launchDir
    }

    /**
     * Files written here are unfinished envelopes. They are moved out by rename when
     * generateEnvelopeFile completes.
     */
    fun getEnvelopeTempDir(context: Context): File {
        val envelopeDir: File = getNeloEnvelopeDir(context)
        val tempDir: File = File(envelopeDir, "temp")
        if (!tempDir.exists()) {
            synchronized(lock) {
                if (!tempDir.exists()) {
                    if (tempDir.mkdir()) {
                        logger.i("getEnvelopeTempDir, Dir " + tempDir.path + " created successfully")
                    } else {
                        logger.w("getEnvelopeTempDir, Dir " + tempDir.path + " created failed")
                    }
                }
            }
        }
        return tempDir
    }

    /**
     * Used for a full flush; it accepts every regular file and skips subfolders.
     */
    object FileOnlyFilter : FileFilter {
        override fun accept(file: File): Boolean {
            return file.isFile
        }
    }

    /**
     * Used for a typed flush; it accepts only regular files whose names start with the log type's
     * name.
     */
    class LogTypeFileFilter(private val logType: LogType) : FileFilter {
        override fun accept(file: File): Boolean {
            if (file.isFile()) {
                val fileName: String = file.name
                return fileName.startsWith(logType.name)
            } else {
                return false
            }
        }
    }
}
