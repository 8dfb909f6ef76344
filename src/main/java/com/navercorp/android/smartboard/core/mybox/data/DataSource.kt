/*
 * Keeps a paged list of photo or video items loaded from a server files endpoint, along with the
 * user's current selection among them; a shared instance comes from getOrCreate and is emptied and
 * dropped by release. requestPhotoList builds the query URL and enqueues it on an OkHttp client.
 * It parses the JSON body with Gson into FileListResponse, then on the main looper inserts the
 * files at their server positions and reports onSuccess or onError to the registered listener.
 * isLoading and maxLoadedIndex stop overlapping or repeated page requests. The selection is a list
 * of SelectedItem entries matched by position, capped at QD_SELECT_MAX, and each item's isSelected
 * flag is kept in step with it.
 */
package com.navercorp.android.smartboard.core.mybox.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.api.HttpClientProvider
import app.crashlog.CrashLogger
import app.util.DebugLog
import app.util.RequestHeaders
import com.google.gson.Gson
import com.naver.api.security.client.MACManager
import com.navercorp.android.smartboard.common.ServerAPIConstants
import com.navercorp.android.smartboard.core.mybox.ErrorType
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class DataSource {
    /**
     * Posts work from OkHttp's worker thread to the main thread, both the list changes and every
     * listener callback.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Stays null until the first response that carries a files list. Each file is inserted at
     * startIndex + its offset, so a list position equals the server index, but only if startIndex
     * is not past the current size; otherwise add throws and the inner catch reports
     * unknownDeviceSideFail.
     */
    var items: MutableList<MyBoxItem>? = null
        private set

    /**
     * Start index of the highest page loaded so far, where -1 means none. For example, after pages
     * at 0 and 30 it is 30.
     */
    private var maxLoadedIndex: Int = -1

    var folderKey: String? = null

    /**
     * Assumes every page holds QD_PER_PAGE_COUNT items, so after the page at 30 is loaded it gives
     * 30 + 30 = 60.
     */
    val nextStartIndex: Int
        get() = maxLoadedIndex + QD_PER_PAGE_COUNT

    var endReached: Boolean = false

    val itemCount: Int
        get() = if (items == null) 0 else items!!.size

    /**
     * Set to true before a request is sent and to false on every completion path; while it is
     * true, requestPhotoList returns at once, so only one page request runs at a time.
     */
    private var isLoading = false

    private var requestResultListener: OnRequestResultListener? = null

    enum class OrderType(val v: String) {
        TAKE_PHOTO("E"), UPLOAD("U")
    }

    enum class ListType(val v: String) {
        IMAGE("I"), VIDEO("V")
    }

    // 사진 전송 시 품질 옵션
    enum class SendQuality(val v: Int) {
        ORIGINAL(0), LOW(1)    // no option (original quality), lowquality
    }

    /**
     * Equality compares only position and ignores data, so remove and indexOf find an entry by
     * position alone.
     */
    class SelectedItem(val data: MyBoxItem, val position: Int) {
        // override equals for select check.
        override fun equals(other: Any?): Boolean {
            if (other is SelectedItem) {
                return this.position == other.position
            } else {
                return false
            }
        }
    }

    /**
     * Entries stay in the order they were selected, which is the rank that indexOfSelected
     * returns.
     */
    val selectedItems: ArrayList<SelectedItem> = ArrayList<SelectedItem>()

    val selectedCount: Int
        get() = selectedItems.size


    fun setRequestResultListener(onRequestResultListener: OnRequestResultListener) {
        requestResultListener = onRequestResultListener
    }

    /**
     * Resetting maxLoadedIndex lets pages from 0 be requested again. The items list object is
     * emptied but kept, and unlike clearSelection this does not reset the items' isSelected flags.
     */
    fun clear() {
        maxLoadedIndex = -1
        items?.clear()
        selectedItems.clear()
    }


    fun clearSelection() {
        for (selected in selectedItems) {
            selected.data.isSelected = false
        }
        selectedItems.clear()
    }

    private fun isSelected(position: Int): Boolean {
        if (selectedItems.isEmpty()) return false
        for (selected in selectedItems) {
            if (selected.position == position) {
                return true
            }
        }
        return false
    }


    /**
     * selected 된 데이터 조회 - 선택된 순서의 인덱스를 반환한다.
     */
    fun indexOfSelected(data: MyBoxItem, position: Int): Int {
        // Returns the 0-based rank in selection order, or -1. For example, if positions 5, 2 and 9
        // were selected in that order, position 9 gives 2.
        if (selectedItems.isEmpty()) return -1

        for (selected in selectedItems) {
            if (selected.position == position) {
                return selectedItems.indexOf(SelectedItem(data, position))
            }
        }

        return -1
    }

    // 서버 데이터 요청

    fun requestPhotoList(
        context: Context,
        startIndex: Int,
        readCount: Int,
        listType: ListType,
        orderType: OrderType,
        isDescending: Boolean
    ) {
        DebugLog.debug(TAG, "[" + this.maxLoadedIndex + "]requestPhotoList " + startIndex + " per " + readCount)
        // 보통 다 읽었거나 혹은 로딩 진행 중이면 넘어감
        if (this.maxLoadedIndex >= startIndex || isLoading) {
            return
        }

        // Set before the call is enqueued so that a second call made while this one is in flight
        // returns early.
        setLoading(true)

        // The host-type comparison chooses between baseUrl and devBaseUrl, and then the files path
        // is appended.
        val url = (if (ServerAPIConstants.HostType.valueOf("REAL") === ServerAPIConstants.HostType.REAL) baseUrl else devBaseUrl) + "/v3/api/files"

        val httpUrl = url.toHttpUrlOrNull()!!.newBuilder()
            .addQueryParameter("fileType", listType.v)    // I : 이미지, V : 동영상
            .addQueryParameter("sort", orderType.v)        // E : 촬영일, U : 업로드일
            .addQueryParameter("order", if (isDescending) "D" else "A")    // D : 내림차순, A : 오름차순
            .addQueryParameter("startIndex", startIndex.toString())
            .addQueryParameter("displayCount", readCount.toString())
            .addQueryParameter("include", "resourceKey")
            .addQueryParameter("include", "detail").toString()

        DebugLog.debugObjects(TAG, "request photo list", httpUrl)

        var apiUrl: String
        try {
            // Uses the URL returned by MACManager. If that call throws, the plain URL is sent
            // instead and the error is logged.
            apiUrl = MACManager.getEncryptUrl(httpUrl)
        } catch (e: Exception) {
            apiUrl = httpUrl
            CrashLogger.logError("MYBOX", "cannot encrypturl :" + e.localizedMessage, e)
            DebugLog.error(TAG, CrashLogger.getStackTraceString(e))
        }

        val request = RequestHeaders.addApiHeaders(Request.Builder())
            .url(apiUrl)
            .build()

        // enqueue returns at once, and the callbacks run on an OkHttp worker thread, which is why
        // results are posted to mainHandler.
        HttpClientProvider.getInstance(context).getOkHttpClient().newCall(request)
            .enqueue(object : Callback {
                // A transport failure such as a timeout or an unknown host is reported as
                // unknownDeviceSideFail.
                override fun onFailure(call: Call, e: IOException) {
                    setLoading(false)
                    mainHandler.post { if (requestResultListener != null) requestResultListener!!.onError(ErrorType.unknownDeviceSideFail) }
                    DebugLog.error(TAG, CrashLogger.getStackTraceString(e))
                    CrashLogger.logError("MYBOX", "get photo list error :" + e.localizedMessage, e)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        if (response.isSuccessful) {
                            val gson = Gson() // local gson 인스턴스를 사용한다.
                            // Malformed JSON throws here and is caught by the outer catch, which
                            // reports unknownDeviceSideFail.
                            val fileListResponse = gson.fromJson<FileListResponse>(response.body!!.charStream(), FileListResponse::class.java)

                            fileListResponse.result?.files?.let { fileItemList ->
                                // The list is changed on the main looper, where the UI reads it.
                                // items is created lazily on the first successful response.
                                mainHandler.post {
                                    try {
                                        if (items == null) {
                                            items = ArrayList<MyBoxItem>()
                                        }

                                        // An empty page leaves maxLoadedIndex unchanged, so the
                                        // same start can be requested again, and it still reports
                                        // onSuccess with count 0.
                                        if (fileItemList.isNotEmpty()) {
                                            updateMaxLoadedIndex(startIndex)
                                        }

                                        for ((index, fileItem) in fileItemList.withIndex()) {
                                            // Example: startIndex 30 with 30 files and 30 items
                                            // already held fills positions 30 to 59.
                                            items?.add(startIndex + index, MyBoxItem(fileItem))
                                        }
                                        DebugLog.debug(TAG, "onsuccess - get photo list, " + startIndex + " ~ " + (startIndex + fileItemList.size))

                                        // On success, loading is cleared only after the insert on
                                        // the main thread, so a next request cannot start before
                                        // items reflects this page.
                                        setLoading(false)
                                        // Listener callbacks run on the main looper so that UI code
                                        // can use them directly.
                                        if (requestResultListener != null) requestResultListener!!.onSuccess(startIndex, fileItemList.size)
                                    } catch (e: Exception) {
                                        setLoading(false)
                                        if (requestResultListener != null) requestResultListener!!.onError(ErrorType.unknownDeviceSideFail)
                                        DebugLog.error(TAG, CrashLogger.getStackTraceString(e))
                                        CrashLogger.logError("MYBOX", "get photo list api error :" + e.localizedMessage, e)
                                    }
                                }
                            } ?: run {
                                // A body whose result or files is null is treated as a server
                                // failure.
                                setLoading(false)
                                mainHandler.post { if (requestResultListener != null) requestResultListener!!.onError(ErrorType.serverSideFail) }
                            }
                        } else {
                            // Any non-2xx status is reported as serverSideFail, and the status
                            // code is logged.
                            setLoading(false)
                            mainHandler.post { if (requestResultListener != null) requestResultListener!!.onError(ErrorType.serverSideFail) }
                            CrashLogger.log("MYBOX", "get photo list fail - " + response.code)
                            DebugLog.debug(TAG, "get photo list fail - " + response.code)
                        }
                    } catch (e: Exception) {
                        setLoading(false)
                        mainHandler.post { if (requestResultListener != null) requestResultListener!!.onError(ErrorType.unknownDeviceSideFail) }
                        DebugLog.error(TAG, CrashLogger.getStackTraceString(e))
                        CrashLogger.logError("MYBOX", "get photo list api error :" + e.localizedMessage, e)
                    } finally {
                        // Closes the body on every path. On the success path Gson has already read
                        // the stream before the list work is posted.
                        response.body!!.close()
                    }
                }
            })
    }

    @Synchronized
    fun updateMaxLoadedIndex(startIndex: Int) {
        if (maxLoadedIndex < startIndex) {
            maxLoadedIndex = startIndex
        }
    }

    @Synchronized
    fun setLoading(loading: Boolean) {
        this.isLoading = loading
    }

    /**
     * Returns false only when a new selection would exceed QD_SELECT_MAX, for example a 31st item,
     * and in that case the listener is not called. The positions are gathered before any change.
     * On deselect the list given to the listener still contains the removed position, and on
     * select it has the new position added.
     */
    fun toggleSelection(item: MyBoxItem, position: Int, updateListener: OnSelectionChangedListener?): Boolean {
        val currentPositions: ArrayList<Int> = ArrayList<Int>()
        for (selectedItem in selectedItems) {
            currentPositions.add(selectedItem.position)
        }

        val currentItem: SelectedItem = SelectedItem(item, position)
        if (this.isSelected(position)) {
            item.isSelected = false
            this.selectedItems.remove(currentItem)
            if (updateListener != null) {
                updateListener.onSelectionChanged(currentPositions)
            }
            return true
        }

        if (this.selectedItems.size >= QD_SELECT_MAX) {
            // qd max over
            return false
        }

        item.isSelected = true
        selectedItems.add(currentItem)
        currentPositions.add(position)

        if (updateListener != null) {
            updateListener.onSelectionChanged(currentPositions)
        }
        return true
    }

    /**
     * Both callbacks are delivered on the main looper.
     */
    interface OnRequestResultListener {
        fun onSuccess(startIndex: Int, count: Int)

        fun onError(errorType: ErrorType)
    }

    interface OnSelectionChangedListener {
        fun onSelectionChanged(currentPositions: ArrayList<Int>)
    }

    companion object DataSourceCompanion {
        private val TAG: String = DataSource::class.java.getSimpleName() + ">>"
        private var instance: DataSource? = null

        private val devBaseUrl = "https://dev.api.example/keyboardApp/nphoto"
        private val baseUrl = "https://api.example/keyboardApp/nphoto"

        /**
         * Page size used by nextStartIndex. QD_SELECT_MAX separately caps how many items can be
         * selected.
         */
        private const val QD_PER_PAGE_COUNT = 30
        private const val QD_SELECT_MAX = 30

        /**
         * After release, getOrCreate builds a new instance, while code still holding the old
         * reference sees an emptied object.
         */
        fun release() {
            synchronized(DataSource::class) {
                if (instance != null) {
                    instance!!.clear()
                    instance = null
                }
            }
        }

        /**
         * Creation is locked on the class, so concurrent callers get the same instance.
         */
        fun getOrCreate(): DataSource {
            synchronized(DataSource::class) {
                if (instance == null) {
                    instance = DataSource()
                    return instance as DataSource
                } else {
                    return instance as DataSource
                }
            }
        }
    }
}
