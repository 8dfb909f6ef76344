/*
 * Fetches the signed-in user's account info over HTTP and reports one outcome to a ResultListener.
 * requestUserInfo builds a GET request that carries login and search headers, then enqueues it on
 * the shared OkHttp client. The callback parses the JSON body into MyBoxResponse and maps its code
 * to onSuccess, onOtherMember or onError. Every listener call is posted through a Handler on the
 * main Looper, so listeners run on the UI thread whatever thread OkHttp answers on.
 */
package app.mybox.userinfo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.api.HttpClientProvider
import app.crashlog.CrashLogger
import app.util.DebugLog
import app.util.RequestHeaders
import com.google.gson.Gson
import com.navercorp.android.smartboard.common.ServerAPIConstants
import com.navercorp.android.smartboard.core.mybox.ErrorType
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response

class UserInfoFetcher(_context: Context, _onRequestResultListener: ResultListener) {
    interface ResultListener {
        fun onError(errorType: ErrorType)
        fun onOtherMember(errorType: ErrorType, noticeErrorInfo: String?)
        fun onSuccess(cmsDomain: String, isRestrictUser: Boolean)
    }

    private val listener: ResultListener
    private val context: Context
    private var handler: Handler
    private var useAlphaHost: Boolean
    private val host: String

    companion object {
        private val TAG = UserInfoFetcher::class.java.simpleName
    }

    init {
        listener = _onRequestResultListener
        context = _context
        handler = Handler(Looper.getMainLooper())
        useAlphaHost = ServerAPIConstants.HostType.valueOf("REAL") != ServerAPIConstants.HostType.REAL
        // Picks the alpha host when useAlphaHost is true and the production host otherwise; the
        // choice is fixed for the life of the instance.
        host = if (useAlphaHost) {
            "alpha-api.cloud.example"
        } else {
            "api.cloud.example"
        }
    }

    fun requestUserInfo() {
        // optFields=restrictlevel asks the server to include restrictLevel, which onSuccess turns
        // into its isRestrictUser flag.
        val url = "https://${host}/service/user/get?optFields=restrictlevel"
        DebugLog.debugObjects(TAG, "requestMYBoxUserInfo ", url)
        val httpUrl = url.toHttpUrlOrNull()
        val requestUrl = httpUrl!!.newBuilder().toString()
        val request = RequestHeaders.addLoginHeaders(
                RequestHeaders.addSearchHeaders(Request.Builder())
        )
                .url(requestUrl)
                .tag(TAG)
                .build()

        // enqueue returns at once, and one of the two callbacks below runs later on an OkHttp
        // thread.
        HttpClientProvider.getInstance(context).getOkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                DebugLog.error(TAG, CrashLogger.getStackTraceString(e))
                // Any IOException (no network, timeout, DNS failure) is reported as
                // unableToResolveHost, whatever its actual cause.
                handler.post {
                    listener.onError(ErrorType.unableToResolveHost)}
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // A non-2xx status is reported as serverSideFail without parsing the body. The
                    // return still runs the finally block, so the body is closed.
                    if (!response.isSuccessful) {
                        handler.post {
                            listener.onError(ErrorType.serverSideFail)
                        }
                        return
                    } else {
                        val gson = Gson()
                        // A null body or malformed JSON throws here and ends up in the catch as
                        // unknownDeviceSideFail.
                        val myBoxResponse: MyBoxResponse = gson.fromJson(response.body!!.charStream(), MyBoxResponse::class.java)
                        when (myBoxResponse.code) {
                            0 -> {
                                val userInfo = myBoxResponse.result
                                handler.post {
                                    // Code 0 alone is not success: agreeTerms must be exactly
                                    // "all" and acceptTerms must be true, otherwise serverSideFail
                                    // is reported. restrictLevel 2 gives isRestrictUser true,
                                    // while 0 or a missing result gives false.
                                    if (userInfo?.agreeTerms.equals("all")) {
                                        if (userInfo?.acceptTerms == true) {
                                            DebugLog.debug(TAG, "success requestMYBoxUserInfo ")
                                            listener.onSuccess(myBoxResponse.cmsDomain, (userInfo?.restrictLevel ?: 0) > 0)
                                            return@post
                                        }

                                    }
                                    DebugLog.debug(TAG, "success but server issue - requestMYBoxUserInfo")
                                    listener.onError(ErrorType.serverSideFail)
                                }
                            }

                            // Codes for accounts that are not usable members
                            2101, 2103, 2104, 2105, 2106, 2107 ->
                                handler.post { listener.onError(ErrorType.isNotMemberOnMybox) }

                            // Signed in with another member; show a masked user id
                            2102 -> {
                                val myuserInfo = myBoxResponse.result
                                // Masks the last two characters: "alice" becomes "ali**", while
                                // "ab" (not longer than 2) or an empty or missing id becomes just
                                // "**".
                                var userId = myuserInfo?.userId ?: ""
                                if (!TextUtils.isEmpty(userId) && userId.length > 2) {
                                    userId = userId.substring(0, userId.length - 2) + "**"
                                } else {
                                    userId = "**"
                                }
                                // Copied into a val so the posted lambda captures the final masked
                                // value rather than the var.
                                val finalUserId = userId
                                handler.post {
                                    listener.onOtherMember(
                                            ErrorType.otherMember,
                                            finalUserId
                                    )
                                }
                            }

                            else -> if (myBoxResponse.code in 2000..2999) {
                                // Reached for any code not matched above: other codes in
                                // 2000..2999 (for example 2200) mean not a member, and anything
                                // else, such as 500 or -1, is a server failure.
                                handler.post { listener.onError(ErrorType.isNotMemberOnMybox) }
                            } else {
                                handler.post {
                                    listener.onError(ErrorType.serverSideFail)
                                }
                            }
                        }
                        // Runs right after posting, so this log can appear before the listener has
                        // run on the main thread.
                        DebugLog.debug(TAG, "success get userInfo " + myBoxResponse.code)
                    }

                } catch (e: Exception) {
                    // Any exception in parsing or dispatch reports unknownDeviceSideFail.
                    handler.post {
                        listener.onError(ErrorType.unknownDeviceSideFail)
                    }
                    DebugLog.error(TAG, CrashLogger.getStackTraceString(e))
                } finally {
                    // Closes the body on every path, including the early return and the exception
                    // path.
                    response.body!!.close()
                }
            }
        })
    }
}
