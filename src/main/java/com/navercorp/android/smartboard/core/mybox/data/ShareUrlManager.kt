/*
 * Creates, deletes and fetches the share link for a MyBoxItem by sending an asynchronous GET
 * request, keyed by the item's resourceKey, through the app's shared OkHttp client with search and
 * login headers added. Create and get parse the JSON reply with Gson, turn the numeric result code
 * into one listener callback, and post that callback to a main-looper Handler, so listeners run on
 * the main thread and not on OkHttp's worker thread. Delete takes no listener; its outcome is only
 * logged. All three build their URLs from the same host field, chosen once per instance.
 */
package com.navercorp.android.smartboard.core.mybox.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.api.HttpClientProvider
import com.google.gson.Gson
import com.navercorp.android.smartboard.common.ServerAPIConstants
import com.navercorp.android.smartboard.core.mybox.ErrorType
import app.crashlog.CrashLogger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import app.util.DebugLog
import app.util.RequestHeaders

/**
 * The Context is used only to look up the shared HttpClientProvider instance for each request.
 */
class ShareUrlManager(_context: Context) {
    private val context = _context

    /**
     * Assigned in init to a Handler on the main looper; every listener call in this class goes
     * through it.
     */
    private var handler: Handler

    /**
     * Callbacks for getShareUrl; onSuccess fires only when the parsed reply carries a non-null
     * result.
     */
    interface ShareUrlLoadListener {
        fun onSuccess(infoOfURLShare : ShareURLInfo)
        fun onError(item: MyBoxItem, errType: ErrorType)
    }

    /**
     * Callbacks for createShareUrl; onAlreadyExists is reached only through result code 4204.
     */
    interface CreateShareUrlListener {
        fun onSuccess(infoOfURLShare : ShareURLInfo)
        fun onError(item: MyBoxItem, errType: ErrorType)
        fun onAlreadyExists(item: MyBoxItem)
    }

    /**
     * The first three fields are private, so callers can read only the link, password, expiry and
     * access-count values. A value of -1 marks an expireDate, expireDateConfig or
     * remainAccessCountConfig that the server left out.
     */
    data class ShareURLInfo(private val resourceNo: Long,
                                               private val resourceType: String,
                                               private val resourceName: String,
                                               val shortUrl : String,
                                               val password : String?,
                                               val expireDate : Long,
                                               val expireDateConfig : Int,
                                               val remainAccessCount : Int,
                                               val remainAccessCountConfig : Int)

    // Any host type other than REAL talks to the alpha server
    private var alphaServer = ServerAPIConstants.HostType.valueOf("REAL") != ServerAPIConstants.HostType.REAL
    /**
     * Every request URL below starts with this host.
     */
    private val host = if (alphaServer) "alpha-api.storage.example" else "api.storage.example"

    /**
     * The handler property has no initializer, so it has to be assigned here before any request
     * callback can post to it.
     */
    init {
        Handler(Looper.getMainLooper()).also { handler = it }
    }

    companion object {
        /**
         * Used both as the log tag and as the OkHttp request tag, so every request from this class
         * carries the same tag.
         */
        private val TAG = ShareUrlManager::class.java.simpleName
    }

    fun createShareUrl(item: MyBoxItem, listener: CreateShareUrlListener) {
        // The resourceKey is appended without encoding. If the resulting string does not parse as
        // an HTTP URL, the !! on the next line throws NullPointerException in the caller before
        // any request is sent.
        val url = "https://" + host + "/service/link/create" + "?resourceKey=" + item.resourceKey
        DebugLog.debugObjects(TAG, "loadShareUrl ", url)
        // Parsing and turning the builder back into a string gives OkHttp's canonical form of the
        // URL.
        val requestUrl = url.toHttpUrlOrNull()!!.newBuilder().toString()

        // Search headers go on the builder first and login headers are added on top, before the
        // URL and tag are set.
        val request = RequestHeaders.addLoginHeaders(
            RequestHeaders.addSearchHeaders(Request.Builder())
        ).url(requestUrl).tag(TAG).build()

        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, which is why
        // each listener call is wrapped in handler.post.
        HttpClientProvider.getInstance(context).client.newCall(request).enqueue(object :
            Callback {
            // Transport failures are logged and reported as errorRequest.
            override fun onFailure(call: Call, e: IOException) {
                DebugLog.error(TAG, CrashLogger.logger.getStackTraceString(e))
                handler.post {
                    onErrorRequest(listener, item)
                }
            }

            // A non-2xx reply yields authenticationAccountFail, a body that will not parse yields
            // errorRequest, and a parsed reply yields the callback for its code.
            override fun onResponse(call: Call, response: Response) {
                try {
                    if (!response.isSuccessful) {
                        // A non-2xx reply posts authenticationAccountFail here; the throw below
                        // lands in the catch, which only logs it.
                        handler.post {
                            onAuthenticationFail(listener, item)
                        }
                        throw IOException("Unexpected code $response")
                    }

                    // Reads the body as a character stream. If Gson fails here, the response is
                    // still successful, so the catch posts errorRequest.
                    val bindingResult: ShareLinkResponse =
                        Gson().fromJson(
                            response.body!!.charStream(),
                            ShareLinkResponse::class.java
                        )

                    // Maps the code to a callback: 0 goes to onSuccess, 3104 to notExist, 4204 to
                    // onAlreadyExists, and any other value, for example 500, to serverSideFail.
                    when (bindingResult.code) {
                        0 -> {
                            //success
                            handler.post {
                                onSuccess(bindingResult, listener)
                            }
                        }
                        3104 -> {
                            handler.post {
                                onNotExist(listener, item)
                            }
                        }
                        4204 -> {
                            handler.post {
                                onAlreadyExists(listener, item)
                            }
                        }
                        else -> {
                            handler.post {
                                onServerSideFail(listener, item)
                            }
                        }
                    }

                    // Reached only after a parsed reply; the callback was already posted and may
                    // run before or after this log line.
                    DebugLog.debug(
                        TAG,
                        "success get userInfo " + bindingResult.code
                    )
                } catch (e: Exception) {
                    // Posts errorRequest for any exception in the block above unless a non-2xx
                    // reply was already reported, then logs it.
                    if (response.isSuccessful) {
                        handler.post {
                            onErrorRequest(listener, item)
                        }
                    }

                    DebugLog.error(TAG, CrashLogger.logger.getStackTraceString(e))
                } finally {
                    // Runs on every path, so the response body is
                    // always closed.
                    response.body!!.close()
                }
            }

            // If the reply or its result is null, nothing is sent to the listener. Otherwise a
            // missing optional field becomes -1; for example, a null expireDaysConfig gives
            // expireDateConfig = -1.
            private fun onSuccess(
                bindingResult: ShareLinkResponse?,
                listener: CreateShareUrlListener
            ) {
                bindingResult?.result?.let { result ->
                    listener.onSuccess(
                        ShareURLInfo(
                            result.resourceNo,
                            result.resourceType,
                            result.resourceName,
                            result.shortUrl,
                            result.password,
                            result.expireDate ?: -1L,
                            result.expireDaysConfig ?: -1,
                            result.remainAccessCount,
                            result.remainAccessCountConfig ?: -1
                        )
                    )
                }
            }

            // Passes through the original item so the listener can tell which request already had
            // a link.
            private fun onAlreadyExists(
                listener: CreateShareUrlListener,
                item: MyBoxItem
            ) {
                listener.onAlreadyExists(item)
            }

            // Used for result code 3104.
            private fun onNotExist(
                listener: CreateShareUrlListener,
                item: MyBoxItem
            ) {
                listener.onError(item, ErrorType.notExist)
            }

            // Catch-all for every result code not matched above.
            private fun onServerSideFail(
                listener: CreateShareUrlListener,
                item: MyBoxItem
            ) {
                listener.onError(item, ErrorType.serverSideFail)
            }

            // Shared by the transport-failure path and the parse-failure path.
            private fun onErrorRequest(
                listener: CreateShareUrlListener,
                item: MyBoxItem
            ) {
                listener.onError(item, ErrorType.errorRequest)
            }

            // Used only when the HTTP status is not 2xx, whatever that status is.
            private fun onAuthenticationFail(
                listener: CreateShareUrlListener,
                item: MyBoxItem
            ) {
                listener.onError(item, ErrorType.authenticationAccountFail)
            }
        })
    }

    /**
     * Same URL and header setup as createShareUrl, but nothing is reported back to the caller.
     */
    fun deleteShareUrl(item: MyBoxItem) {
        val url = "https://" + host + "/service/link/delete" + "?resourceKey=" + item.resourceKey
        DebugLog.debugObjects(TAG, "deleteShareUrl ", url)
        val requestUrl = url.toHttpUrlOrNull()!!.newBuilder().toString()

        val request = RequestHeaders.addLoginHeaders(
            RequestHeaders.addSearchHeaders(Request.Builder())
        ).url(requestUrl).tag(TAG).build()

        HttpClientProvider.getInstance(context).client.newCall(request).enqueue(object :
            Callback {
            // A transport failure is only logged.
            override fun onFailure(call: Call, e: IOException) {
                DebugLog.error(TAG, CrashLogger.logger.getStackTraceString(e))
            }

            // A non-2xx reply throws, is logged in the catch, and is rethrown out of onResponse;
            // the finally block still closes the body before it leaves.
            override fun onResponse(call: Call, response: Response) {
                try {
                    if (!response.isSuccessful) {
                        throw IOException("Unexpected code $response")
                    }
                } catch (e: Exception) {
                    DebugLog.error(TAG, CrashLogger.logger.getStackTraceString(e))
                    throw e
                } finally {
                    // Closing is needed because the body is never read on this path.
                    response.body!!.close()
                }
            }
        })
    }

    /**
     * Same flow as createShareUrl, but parses into FileShareResponse and uses its own result
     * codes.
     */
    fun getShareUrl(item: MyBoxItem, listener: ShareUrlLoadListener) {
        // Same URL and header setup as createShareUrl, but against the get endpoint.
        val url = "https://" + host + "/service/link/get" + "?resourceKey=" + item.resourceKey
        DebugLog.debugObjects(TAG, "loadShareUrl ", url)
        val requestUrl = url.toHttpUrlOrNull()!!.newBuilder().toString()

        val request = RequestHeaders.addLoginHeaders(
            RequestHeaders.addSearchHeaders(Request.Builder())
        ).url(requestUrl).tag(TAG).build()

        HttpClientProvider.getInstance(context).client.newCall(request).enqueue(object :
            Callback {
            // As in createShareUrl, a transport failure reaches the listener as errorRequest.
            override fun onFailure(call: Call, e: IOException) {
                DebugLog.error(TAG, CrashLogger.logger.getStackTraceString(e))
                handler.post {
                    onErrorRequest(listener, item)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (!response.isSuccessful) {
                        // As in createShareUrl, a non-2xx reply yields only
                        // authenticationAccountFail.
                        handler.post {
                            onAuthenticationFail(listener, item)
                        }
                        throw IOException("Unexpected code $response")
                    }

                    // A parse failure here lands in the catch below and is reported as
                    // errorRequest.
                    val bindingResult: FileShareResponse =
                        Gson().fromJson(
                            response.body!!.charStream(),
                            FileShareResponse::class.java
                        )

                    // Maps the code to a callback: 0 goes to onSuccess, 4201 and 4206 both go to
                    // notExist, and any other value, for example 3104, goes to serverSideFail.
                    when (bindingResult.code) {
                        0 -> {
                            //success
                            handler.post {
                                onSuccess(bindingResult, listener)
                            }
                        }
                        4201 -> {
                            handler.post {
                                onUserNotExist(listener, item)
                            }
                        }
                        4206 -> {
                            handler.post {
                                onNotExist(listener, item)
                            }
                        }
                        else -> {
                            handler.post {
                                onServerSideFail(listener, item)
                            }
                        }
                    }

                    DebugLog.debug(
                        TAG,
                        "success get userInfo " + bindingResult.code
                    )
                } catch (e: Exception) {
                    // A non-2xx reply was already reported as authenticationAccountFail above, so
                    // this check keeps the listener from receiving a second error.
                    if (response.isSuccessful) {
                        handler.post {
                            onErrorRequest(listener, item)
                        }
                    }

                    DebugLog.error(TAG, CrashLogger.logger.getStackTraceString(e))
                } finally {
                    // Runs on every path, including after a non-2xx reply.
                    response.body!!.close()
                }
            }

            private fun onSuccess(
                bindingResult: FileShareResponse?,
                listener: ShareUrlLoadListener
            ) {
                // Same field mapping as createShareUrl's onSuccess, including the -1 defaults for
                // missing optional values.
                bindingResult?.result?.let { result ->
                    listener.onSuccess(
                        ShareURLInfo(
                            result.resourceNo,
                            result.resourceType,
                            result.resourceName,
                            result.shortUrl,
                            result.password,
                            result.expireDate ?: -1L,
                            result.expireDaysConfig ?: -1,
                            result.remainAccessCount,
                            result.remainAccessCountConfig ?: -1
                        )
                    )
                }
            }

            // Reports the same ErrorType as onNotExist, so the listener cannot tell code 4201 from
            // 4206.
            private fun onUserNotExist(
                listener: ShareUrlLoadListener,
                item: MyBoxItem
            ) {
                listener.onError(item, ErrorType.notExist)
            }

            private fun onNotExist(
                listener: ShareUrlLoadListener,
                item: MyBoxItem
            ) {
                listener.onError(item, ErrorType.notExist)
            }

            // Reached for any code other than 0, 4201 and 4206.
            private fun onServerSideFail(
                listener: ShareUrlLoadListener,
                item: MyBoxItem
            ) {
                listener.onError(item, ErrorType.serverSideFail)
            }

            // Reached from a transport failure, or from any exception thrown after a 2xx reply.
            private fun onErrorRequest(
                listener: ShareUrlLoadListener,
                item: MyBoxItem
            ) {
                listener.onError(item, ErrorType.errorRequest)
            }

            // Reached only through a non-2xx HTTP status.
            private fun onAuthenticationFail(
                listener: ShareUrlLoadListener,
                item: MyBoxItem
            ) {
                listener.onError(item, ErrorType.authenticationAccountFail)
            }
        })
    }

}
