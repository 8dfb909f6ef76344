/*
 * Downloads a keyboard theme in steps. It fetches the theme detail from the remote source, saves
 * the theme info to get a directory and checks free space there. It then queues the image
 * resources the detail names and streams each one into its own file. Progress for each theme lives
 * in a ThemeDownloadJob, kept in downloadStates by theme id and locked on that SparseArray; each
 * file download runs in its own IO coroutine and marks its entry done. Failures are reported to
 * the server with an error code, and checkCompletion sends the success report only once per job
 * after every step is done.
 */
package com.navercorp.android.smartboard.themev2.settings

import android.content.Context
import android.os.storage.StorageManager
import android.util.SparseArray
import androidx.core.content.ContextCompat
import app.theme.ThemeHelper
import app.theme.ThemeManager
import app.theme.json.ThemeCountResponse
import app.theme.json.ThemeInfo
import app.theme.json.Result
import app.util.DebugLog
import com.navercorp.android.smartboard.common.ServerAPIConstants
import com.navercorp.android.smartboard.themev2.remote.request.ThemeDownloadResultErrorCode
import com.navercorp.android.smartboard.themev2.remote.request.ThemeDownloadResultState
import com.navercorp.android.smartboard.themev2.remote.source.ThemeRemoteSource
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.cookie.NidCookieManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ThemeDownloader @Inject constructor(
    private val themeRemoteDataSource: ThemeRemoteSource
) {
    /**
     * Maps theme id to its job and is touched from several IO coroutines, so every access in this
     * class is wrapped in synchronized(downloadStates). While a job is present, queueing and new
     * downloads for that theme go ahead.
     */
    val downloadStates = SparseArray<ThemeDownloadJob>()

    fun removeState(themeId: Int) {
        // After removal, later lookups in queueResourcesOf, downloadFile and checkCompletion find
        // nothing and return early, and isDownloadComplete reports true. Downloads already
        // streaming keep running.
        synchronized(downloadStates) { downloadStates.remove(themeId) }
    }

    fun downloadTheme(
        context: Context,
        themeId: Int,
        onProgressCallback: ((Int, RESULT) -> Unit)?
    ) {
        // Runs on GlobalScope, so the work outlives the caller, and every callback below is
        // invoked on an IO thread rather than the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            // The job is registered before the detail request so that queueResourcesOf and
            // downloadFile can find it by id. A second call for the same id replaces the earlier
            // job in the map.
            val job = ThemeDownloadJob(themeId).also {
                synchronized(downloadStates) { downloadStates.put(themeId, it) }
            }
            val themeDetail = themeRemoteDataSource.getThemeDetail(themeId, context)
            if (themeDetail is Result.Success) {
                val filesDir = ThemeManager.instance.saveThemeInfo(themeDetail.value)
                // Marks the detail step, which is the extra 1 in totalCount. It is set before the
                // null check below, so it holds even when saving fails.
                job.completed = true
                // A null directory from saveThemeInfo is reported as a network failure.
                if (filesDir == null) {
                    // errorCode와 함께 report
                    themeRemoteDataSource.updateThemeDownloadResult(
                        themeId,
                        ThemeDownloadResultState.FAIL,
                        null,
                        ThemeDownloadResultErrorCode.NO_NETWORK
                    )
                    onProgressCallback?.invoke(themeId, RESULT.FAIL_NETWORK)
                    return@launch
                }

                // Space is measured on the volume that holds the directory returned by
                // saveThemeInfo.
                if (!hasEnoughStorage(context, filesDir)) {
                    // errorCode와 함께 report
                    themeRemoteDataSource.updateThemeDownloadResult(
                        themeId,
                        ThemeDownloadResultState.FAIL,
                        null,
                        ThemeDownloadResultErrorCode.NOT_ENOUGH_STORAGE
                    )
                    onProgressCallback?.invoke(themeId, RESULT.FAIL_STORAGE_VOLUME)
                } else {
                    try {
                        // Returns once every download has been started, not finished, so the
                        // SUCCESS that follows means "queued". Each file then sends its own
                        // SUCCESS or failure through the same callback.
                        queueResourcesOf(context, themeDetail.value, onProgressCallback)
                        onProgressCallback?.invoke(themeId, RESULT.SUCCESS)
                        // Covers the case where no entry needed a download, for example when every
                        // path was null, so the job is already all done here.
                        checkCompletion(themeId)
                    } catch (e: Exception) {
                        // errorCode와 함께 report
                        themeRemoteDataSource.updateThemeDownloadResult(
                            themeId, ThemeDownloadResultState.FAIL,
                            null,
                            ThemeDownloadResultErrorCode.NO_NETWORK
                        )
                        // Reached when opening or connecting a URL in downloadFile throws, because
                        // that part runs on this coroutine. Downloads already started keep
                        // running, and later entries are never queued.
                        onProgressCallback?.invoke(themeId, RESULT.FAIL_NETWORK)
                    }
                }
            } else if (themeDetail is Result.Failure) {
                // errorCode와 함께 report
                themeRemoteDataSource.updateThemeDownloadResult(
                    themeId,
                    ThemeDownloadResultState.FAIL,
                    null,
                    ThemeDownloadResultErrorCode.UNKNOWN
                )
                onProgressCallback?.invoke(themeId, RESULT.FAIL_REQUEST)
            }
        }
    }

    fun fetchDetailInfo(
        themeId: Int,
        onRetrieveDetailInfo: ((ThemeCountResponse) -> Unit)?
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            // The callback is invoked only on success; any other result is dropped without notice.
            val themeStatus = themeRemoteDataSource.getThemeDownloadCount(themeId)
            if (themeStatus is Result.Success) {
                onRetrieveDetailInfo?.invoke(themeStatus.value)
            }
        }
    }

    /**
     * 다운로드 하려면 용량이 50MB 이상은 확보되어 있어야 한다.
     */
    fun hasEnoughStorage(applicationContext: Context, filesDir: File): Boolean {
        // getAllocatableBytes counts space the system could free for the app, not just free space.
        // The check needs 50L * 1024 * 1024 = 52,428,800 bytes, so 52,428,799 allocatable bytes
        // fails.
        var bytes: Long = 0
        try {
            val storageManager =
                ContextCompat.getSystemService(applicationContext, StorageManager::class.java)
            val storageUuid: UUID = storageManager!!.getUuidForPath(filesDir)
            bytes = storageManager.getAllocatableBytes(storageUuid)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
            // On any exception, such as a missing service or a path the manager cannot map, bytes
            // is set to exactly the threshold, so the check passes.
            bytes = 50L * 1024 * 1024
        }
        return bytes >= 50L * 1024 * 1024
    }

    @Throws(IOException::class)
    private fun queueResourcesOf(
        context: Context,
        themeResponse: ThemeInfo,
        onProgressCallback: ((Int, RESULT) -> Unit)?
    ) {
        val job = synchronized(downloadStates) { downloadStates.get(themeResponse.id) }
        // A job removed through removeState queues nothing.
        if (job == null) return
        // Both thumbnails are always added. An entry with a null path is marked done in the loop
        // below rather than blocking completion.
        job.resources.add(ResourceEntry(themeResponse.thumbnailForList))
        job.resources.add(ResourceEntry(themeResponse.thumbnailForDownload))

        // Each optional image field is resolved through ThemeHelper.pickImagePath before queuing.
        // A null field adds no entry, so totalCount only counts fields present in the response.
        themeResponse.background.patternRes?.let {
            job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
        }
        themeResponse.background.shortLabel?.let {
            job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
        }
        themeResponse.background.longLabel?.let {
            job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
        }

        // Number, function, shift and enter keys each add up to five images: normal, pressed, and
        // the pin's normal, pressed and disable. Normal and space keys add only normal and
        // pressed, and bubble adds four states.
        themeResponse.numberKey?.let { number_key ->
            number_key.normal?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
            number_key.pressed?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
            number_key.pin?.let { pin ->
                pin.normal?.let {
                    job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
                }
                pin.pressed?.let {
                    job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
                }
                pin.disable?.let {
                    job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
                }
            }
        }

        themeResponse.bubble?.let { bubble ->
            bubble.pressed?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
            bubble.longPressed?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
            bubble.longPressedFocusBackground?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
            bubble.longPressedFocusBackgroundShade?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
        }

        themeResponse.normalKey?.let { normal_key ->
            normal_key.normal?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
            normal_key.pressed?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
        }

        themeResponse.functionKey?.let { function_key ->
            function_key.normal?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
            function_key.pressed?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
            function_key.pin?.let { pin ->
                pin.normal?.let {
                    job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
                }
                pin.pressed?.let {
                    job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
                }
                pin.disable?.let {
                    job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
                }
            }
        }

        themeResponse.spaceKey?.let { space_key ->
            space_key.normal?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
            space_key.pressed?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
        }

        themeResponse.shiftKey?.let { shift_key ->
            shift_key.normal?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
            shift_key.pressed?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
            shift_key.pin?.let { pin ->
                pin.normal?.let {
                    job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
                }
                pin.pressed?.let {
                    job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
                }
                pin.disable?.let {
                    job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
                }
            }
        }

        themeResponse.enterKey?.let {enter_key ->
            enter_key.normal?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
            enter_key.pressed?.let {
                job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
            }
            enter_key.pin?.let { pin ->
                pin.normal?.let {
                    job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
                }
                pin.pressed?.let {
                    job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
                }
                pin.disable?.let {
                    job.resources.add(ResourceEntry(ThemeHelper.pickImagePath(context, it)))
                }
            }
        }

        // Resources are walked in the order they were added. An exception from downloadFile stops
        // the loop, leaving later entries not done, so that job's isAllDone stays false.
        for (resourceResult in job.resources) {
            if (resourceResult.cdnString != null) {
                val filePath = ThemeHelper.getDownloadFilePath(context, themeResponse.id, resourceResult.cdnString)
                if (filePath != null) {
                    downloadFile(job.themeId, resourceResult, filePath, onProgressCallback)
                } else {
                    resourceResult.done = true
                }
            } else {
                // Entries with no path, or for which getDownloadFilePath gives null, count as done
                // at once.
                resourceResult.done = true
            }
        }
    }

    @Throws(IOException::class)
    private fun downloadFile(
        themeId: Int,
        resourceResult: ResourceEntry,
        filePath: String,
        onProgressCallback: ((Int, RESULT) -> Unit)?
    ) {
        // If the job was removed, nothing is fetched and the entry stays not done.
        if (synchronized(downloadStates) { downloadStates.get(themeId) } == null) return
        // Opening and connecting happen on the caller's coroutine, so their IOException reaches
        // the catch in downloadTheme. Reading the body happens in a new coroutine.
        val connection = URL(ServerAPIConstants.url(resourceResult.cdnString)).openConnection()
        // When the user is logged in, the login cookie is sent with the request.
        if (NidLoginManager.isLoggedIn()) {
            connection.setRequestProperty(
                "cookie",
                NidCookieManager.getInstance().naverCookie
            )
        }
        connection.connect()
        GlobalScope.launch(Dispatchers.IO) {
            // URLConnection gives -1 when the length is unknown, and then the total >= fileLength
            // test below always passes.
            val fileLength = connection.contentLengthLong
            // Records which side failed. It is true after the input stream opens and while the
            // output file is opening, false once it is open, and true again around each write. An
            // exception while opening the output or writing is reported as a storage failure; one
            // from getInputStream or read is reported as a network failure.
            var writing = false
            try {
                connection.getInputStream().use { input ->
                    writing = true
                    FileOutputStream(
                        File(
                            filePath
                        )
                    ).use { output ->
                        writing = false
                        val data = ByteArray(8192)
                        var total: Long = 0
                        var count: Int
                        DebugLog.debug("ThemeDownloadViewModel", "download start>>")
                        while (input.read(data).also { count = it } >= 0) {
                            total += count.toLong()
                            writing = true
                            output.write(data, 0, count)
                            writing = false
                        }
                        // For example, with fileLength 10,000 and only 9,000 bytes read, the entry
                        // stays not done and FAIL_UNKNOWN is sent, so the job never completes.
                        if (total >= fileLength) {
                            resourceResult.done = true
                            onProgressCallback?.invoke(themeId, RESULT.SUCCESS)
                            // Every finished file calls this, and the last one to finish sends the
                            // success report.
                            checkCompletion(themeId)
                        } else {
                            // errorCode와 함께 report
                            themeRemoteDataSource.updateThemeDownloadResult(
                                themeId, ThemeDownloadResultState.FAIL, resourceResult.cdnString,
                                ThemeDownloadResultErrorCode.UNKNOWN
                            )
                            onProgressCallback?.invoke(themeId, RESULT.FAIL_UNKNOWN)
                        }
                    }
                }
            } catch (e: Exception) {
                // 에러로 잡힘. errorCode와 함께 report
                DebugLog.debug("ThemeDownloadViewModel", "download fail : " + e.message)
                themeRemoteDataSource.updateThemeDownloadResult(
                    themeId,
                    ThemeDownloadResultState.FAIL,
                    resourceResult.cdnString,
                    if (writing) ThemeDownloadResultErrorCode.NOT_ENOUGH_STORAGE else ThemeDownloadResultErrorCode.NO_NETWORK
                )
                onProgressCallback?.invoke(themeId, if (writing) RESULT.FAIL_STORAGE_VOLUME else RESULT.FAIL_NETWORK)
            }
        }
    }

    /**
     * Per-step outcome passed to the progress callback with the theme id. SUCCESS is sent once
     * after queueing and again for each finished file.
     */
    enum class RESULT {
        SUCCESS, FAIL_UNKNOWN, FAIL_NETWORK, FAIL_REQUEST, FAIL_STORAGE_VOLUME
    }

    fun isDownloadComplete(themeId: Int) : Boolean {
        // An unknown id counts as complete. This includes a theme whose job was removed or never
        // registered.
        val downloadJob = synchronized(downloadStates) { downloadStates.get(themeId) } ?: return true
        return downloadJob.isAllDone
    }

    /**
     * done is volatile because a download coroutine sets it while other threads read it through
     * isAllDone and countCompleted.
     */
    class ResourceEntry(val cdnString: String?) {
        @Volatile
        var done = false
    }

    /**
     * Tracks one theme: the detail step (completed) plus one entry per queued resource.
     */
    class ThemeDownloadJob(val themeId: Int) {
        val resources = ArrayList<ResourceEntry>()
        @Volatile
        var completed: Boolean = false
        /**
         * Read and written only inside synchronized(job) in checkCompletion.
         */
        var reported: Boolean = false

        val isAllDone: Boolean
            get() {
                // A completed job with no resources is all done.
                if (!completed) {
                    return false
                }
                for (entry in resources) {
                    if (!entry.done) return false
                }
                return true
            }

        val countCompleted: Int
            get() {
                // For example, with completed true, three resources and two of them done, this
                // gives 3 against a totalCount of 4.
                var countCompleted = if (completed) 1 else 0
                for (entry in resources) {
                    if (entry.done) ++countCompleted
                }
                return countCompleted
            }

        val totalCount: Int
            get() = 1 + resources.size
    }

    suspend fun checkCompletion(themeId: Int) {
        val job = synchronized(downloadStates) { downloadStates.get(themeId) } ?: return
        // The test-and-set runs under the job's lock, so downloads finishing at the same time send
        // only one success report. The network call happens after the lock is released.
        val report = synchronized(job) {
            if (job.isAllDone && !job.reported) {
                job.reported = true
                true
            } else {
                false
            }
        }
        if (report) {
            themeRemoteDataSource.updateThemeDownloadSuccess(themeId)
        }
    }

    companion object
}
