/*
 * Asks the server to create a shared album from the user's selected files and returns its share
 * URL. createAlbumShare builds the endpoint and passes it through MACManager. It adds login-cookie
 * and user-agent headers, then posts a JSON body of file indexes. OkHttp runs the call on its own
 * thread, where the reply is parsed into AlbumInfoResponse. Each outcome reaches the
 * OnResultListener through a main-looper Handler, so the listener runs on the UI thread.
 */
package com.navercorp.android.smartboard.core.mybox.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.api.HttpClientProvider
import app.crashlog.CrashLogger
import app.util.DebugLog
import app.util.SystemInfo
import com.google.gson.Gson
import com.naver.api.security.client.MACManager
import com.navercorp.android.smartboard.common.ServerAPIConstants
import com.navercorp.android.smartboard.core.mybox.ErrorType
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.cookie.NidCookieManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * 앨범 공유하기 요청 객체입니다.
 *
 */
class AlbumShareRequester(
    private val context: Context
) {

    /**
     * Receives the outcome of createAlbumShare. Both methods are called from handler, on the main
     * thread, never on the OkHttp thread.
     */
    interface OnResultListener {
        fun onError(errorType: ErrorType)
        fun onSuccess(infoOfURLShare: AlbumResultInfo)
    }

    companion object {
        private val TAG = AlbumShareRequester::class.java.simpleName
    }

    /**
     * Success payload copied from AlbumInfo. Only url is public; shareKey and fileCount are
     * private, so callers can read just the URL.
     */
    data class AlbumResultInfo(
        private val shareKey: String,
        private val fileCount: Int,
        val url: String,
    )

    /**
     * Bound to the main looper, so that posting to it moves each listener call off the network
     * thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * url을 시작으로 앨범을 생성한 경우 해당 앨범의 공유하기 URL을 획득합니다.
     *
     * @param model user의 파일 정보
     * @param onResultListener 결과 전달 콜백
     */
    fun createAlbumShare(
        model: ArrayList<DataSource.SelectedItem>?,
        onResultListener: OnResultListener,
    ) {
        /**
         * valueOf("REAL") yields HostType.REAL, so the first branch supplies the host. The API
         * path is appended to it on the next statement.
         */
        var createAlbumUrl: String =
            when (ServerAPIConstants.HostType.valueOf("REAL")) {
                ServerAPIConstants.HostType.REAL -> "https://apis.naver.com"
                else -> "https://dev.apis.naver.com"
            }
        createAlbumUrl += "/naverKeyboard/nphoto/v3/api/shares"

        DebugLog.debugObjects(TAG, "createAlbumUrl ", createAlbumUrl)

        /**
         * toHttpUrlOrNull gives null for a malformed string, and the !! then throws to the caller
         * before any request is built.
         */
        val httpUrl = createAlbumUrl.toHttpUrlOrNull()!!

        /**
         * Rebuilding and printing the HttpUrl adds no query parameters, so url is the same
         * endpoint in normalized form.
         */
        val httpBuilder = httpUrl.newBuilder()
        val url = httpBuilder.toString()
        var encryptUrl: String
        /**
         * If MACManager cannot sign the URL, the unsigned URL is used and the error is logged, so
         * the request still goes out.
         */
        try {
            encryptUrl = MACManager.getEncryptUrl(url)
        } catch (e: Exception) {
            encryptUrl = url

            CrashLogger.logger.logError("MYBOX", "cannot encrypturl :" + e.localizedMessage, e)
        }

        val requestBuilder: Request.Builder = Request.Builder()
        /**
         * The cookie and form content-type headers are added only for a logged-in user; user-agent
         * is added in every case.
         */
        if (NidLoginManager.isLoggedIn()) {
            val cookie = NidCookieManager.getInstance().naverCookie

            requestBuilder.addHeader("cookie", cookie)
            requestBuilder.addHeader("content-type", "application/x-www-form-urlencoded")
        }
        requestBuilder.addHeader("user-agent", SystemInfo.getUserAgent())

        /**
         * A null model leaves the array empty and the request is still sent. For example, items
         * with fileIdx 11 and 12 produce {"fileSource":{"fileIdx":[11,12]}}.
         */
        val fileIdxs = JSONArray()

        if (model != null) {
            for (item in model) {
                fileIdxs.put(item.data.fileIdx)
            }
        }

        val fileSource = JSONObject()
        fileSource.put("fileIdx", fileIdxs)

        val data = JSONObject()
        data.put("fileSource", fileSource)

        val JSON = "application/json; charset=utf-8".toMediaType()
        val body = data.toString().toRequestBody(JSON)

        /**
         * tag(TAG) marks the call with the class name, so it can be found among the client's
         * queued or running calls.
         */
        val request =
            requestBuilder
                .url(encryptUrl)
                .post(body)
                .tag(TAG)
                .build()

        /**
         * enqueue returns at once; the Callback methods below run later on an OkHttp thread.
         */
        val client: OkHttpClient = HttpClientProvider.get(context).client
        client.newCall(request).enqueue(object : Callback {
            // Transport failures, such as no connection or a timeout, are reported as
            // errorRequest.
            override fun onFailure(call: Call, e: IOException) {
                DebugLog.error(TAG, CrashLogger.logger.getStackTraceString(e))
                handler.post {
                    onResultListener.onError(ErrorType.errorRequest)
                }
            }

            override fun onResponse(call: Call, response: Response) {

                try {
                    // A non-2xx status is also errorRequest. The return still passes through the
                    // finally block, so the body is closed.
                    if (!response.isSuccessful) {
                        handler.post {
                            onResultListener.onError(ErrorType.errorRequest)
                        }
                        DebugLog.error(TAG, "Unexpected code $response")
                        return
                    }

                    // Read data on the worker thread
                    var userInfo =
                        Gson().fromJson<AlbumInfoResponse>(
                            response.body!!.charStream(),
                            AlbumInfoResponse::class.java
                        )

                    // An absent or empty result code means the server replied without a usable
                    // status, which is reported as serverSideFail.
                    if (TextUtils.isEmpty(userInfo.resultCode)) {
                        handler.post {
                            onResultListener.onError(ErrorType.serverSideFail)
                        }
                    } else {
                        // A non-numeric code makes Integer.valueOf throw NumberFormatException,
                        // which the catch below turns into errorRequest.
                        val numCode = Integer.valueOf(userInfo.resultCode)

                        // Only code 0 leads to onSuccess, and even then a missing albumInfo is
                        // reported as serverSideFail.
                        if (numCode == 0) {
                            handler.post {
                                userInfo?.albumInfo?.let {
                                    onResultListener.onSuccess(
                                        AlbumResultInfo(
                                            it.shareKey!!,
                                            it.fileCount,
                                            it.url!!
                                        )
                                    )
                                } ?: onResultListener.onError(ErrorType.serverSideFail)
                            }
                        } else {
                            handler.post {
                                onResultListener.onError(ErrorType.serverSideFail)
                            }
                        }

                        DebugLog.debug(TAG, "success get userInfo " + userInfo.resultCode)

                    }
                } catch (e: Exception) {
                    // Any exception raised while parsing is reported as errorRequest. This
                    // includes a body Gson maps to null, which then fails on the resultCode read.
                    handler.post {
                        onResultListener.onError(ErrorType.errorRequest)
                    }
                    DebugLog.error(TAG, CrashLogger.logger.getStackTraceString(e))
                } finally {
                    // The body is closed on every path, including when an exception is caught.
                    response.body!!.close()
                }
            }
        })
    }
}
