/*
 * Builds and sends the account login, logout, token, cookie-refresh, OTP and ID-check requests,
 * and turns each response into a LoginResult, ResponseData or DTO for the caller. Most public
 * entry points share one shape. They collect device and app identifiers and fill a parameter map,
 * which the oauth endpoints sign with an HMAC over its query string. They then create an
 * NidApiService and either run the request inside runBlocking and return the filled result, or
 * launch it on a Main-dispatcher scope, return null at once and report through the callback. The
 * companion-level responseType decides whether a body is stored raw in ResponseData or parsed by
 * Gson into a DTO. Thrown exceptions are mapped to result codes by setLoginResultCodeFromException
 * or setResponseDataStatFromException, and preference state such as the last refresh and ID-check
 * timestamps and the pending key sequence is read and written here.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.NidApiService
import callback.ServiceCallback
import com.google.gson.Gson
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.crypto.Encrypt
import com.navercorp.nid.crypto.NidHmac
import com.navercorp.nid.idp.IDPType
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.legacy.util.OTPUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.crypto.loginHmacSignature
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import com.navercorp.nid.login.network.model.DeleteTokenDto
import com.navercorp.nid.login.network.model.GetTokenLoginDto
import com.navercorp.nid.login.network.model.TokenLoginDto
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.preference.NidLoginPreferenceManager
import com.navercorp.nid.utils.ApplicationUtil
import com.navercorp.nid.utils.NetworkState
import java.io.FileNotFoundException
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLKeyException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import rsa.RsaKeyProvider

class NidRepository {

    /**
     * Shared across all calls: responseType, the encoded device strings and the exception-mapping
     * helpers are companion members read by every request method.
     */
    companion object {
        /**
         * Suspending variant that must be called from a coroutine. onRequestStart fires on Main,
         * the request runs on IO, and parsing plus onResult run back on Main. Exceptions from
         * api.getTokenLogin are not caught here and propagate to the caller's coroutine, so in
         * that case onResult is never called.
         */
        suspend fun getTokenLogin(
            api: NidApiService,
            context: Context,
            url: String,
            userAgent: String,
            cookie: String,
            forceLogin: Boolean,
            callback: NaverLoginConnectionCallBack?,
            requestId: String,
            loginType: LoginType?,
            loginEntryPoint: NidLoginEntryPoint,
        ) {
            // Notifies before any network work; the same requestId is later handed to onResult.
            withContext(Dispatchers.Main) { callback?.onRequestStart(loginType, requestId) }

            val response =
                withContext(Dispatchers.IO) {
                    // The cookie and user agent come from the caller; this method reads nothing
                    // from the cookie store itself.
                    api.getTokenLogin(url, userAgent, cookie, loginEntryPoint.payload)
                }

            // A fresh LoginResult per call; getTokenLoginResultCallback fills it and passes the
            // same instance to onResult.
            val loginResult = LoginResult()
            // Parsing and the callback both happen inside this Main block, so callers receive
            // onResult on the main thread.
            withContext(Dispatchers.Main) {
                getTokenLoginResultCallback(
                    context,
                    response,
                    loginResult,
                    forceLogin,
                    callback,
                    requestId,
                    loginType,
                )
            }
        }

        /**
         * Suspending token deletion against a caller-built url. Unlike getTokenLogin, the network
         * call is wrapped in runCatching, so a connection failure becomes a result code and
         * onResult is still delivered. processAfterLogout and onResult run on Main once the also
         * block is reached.
         */
        suspend fun deleteToken(
            api: NidApiService,
            context: Context,
            url: String,
            userAgent: String,
            cookie: String,
            callback: NaverLoginConnectionCallBack?,
            requestId: String,
        ) {
            val loginResult = LoginResult()

            withContext(Dispatchers.Main) { callback?.onRequestStart(null, requestId) }

            // runCatching covers only the withContext call; the onSuccess parsing runs after it
            // and is outside that catch.
            runCatching {
                withContext(Dispatchers.IO) {
                    api.deleteToken(url, userAgent, cookie)
                }
            }.onSuccess {
                // Falls back to the error body when the response has no body
                val json = if (it.body() != null) it.body()?.string() else it.errorBody()?.string()
                // responseType picks the parser. In XML mode the raw text and headers go into
                // ResponseData for LoginResult to interpret; otherwise Gson maps the same text
                // onto DeleteTokenDto, and its loginInfo and additionalUserInfo parts are copied
                // into the result.
                if (responseType == Type.XML) {
                    val content = ResponseData()
                    content.setContent(json, it.headers().toMultimap())
                    loginResult.setResponseData(content)
                } else {
                    val dto = Gson().fromJson(json, DeleteTokenDto::class.java)

                    loginResult.setLoginResultData(dto.loginInfo)
                    loginResult.setLoginResultData(dto.additionalUserInfo)
                }
            }.onFailure {
                // Maps the thrown type to a LoginResultType; for example, a SocketTimeoutException
                // becomes CONNECTION_TIMEOUT.
                setLoginResultCodeFromException(loginResult, it)
            }.also {
                withContext(Dispatchers.Main) {
                    // processAfterLogout gets false, false and a null login type, together with
                    // the request id the caller supplied.
                    loginResult.processAfterLogout(context, false, false, requestId, null)
                    callback?.onResult(null, requestId, loginResult)
                }
            }
        }

        /**
         * Shared parser for the suspending getTokenLogin. It reads the body once, fills result
         * according to responseType, runs processAfterLogin and then notifies back. Its caller
         * runs it on Main.
         */
        private fun getTokenLoginResultCallback(
            context: Context,
            response: Response<ResponseBody>,
            result: LoginResult,
            forceLogin: Boolean,
            back: NaverLoginConnectionCallBack?,
            requestId: String,
            loginType: LoginType?,
        ) {
            // Falls back to the error body when the response has no body
            val json = if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
            // ResponseBody.string() consumes the OkHttp stream, so the text is read once into json
            // and whichever branch runs uses that single string.
            if (responseType == Type.XML) {
                val data = ResponseData()
                data.setContent(json, response.headers().toMultimap())

                result.setResponseData(data)
            } else {
                val dto = Gson().fromJson(json, GetTokenLoginDto::class.java)

                result.setLoginResultData(dto.loginInfo)
                result.setLoginResultData(dto.additionalUserInfo)
                // oauth and rsaKey are copied only when the DTO has them; loginInfo and
                // additionalUserInfo are passed as they are, null or not.
                dto.oauth?.let { result.setLoginResultData(it) }
                dto.rsaKey?.let { result.setLoginResultData(it) }
            }
            // Both flags derive from forceLogin. forceLogin=false gives (true,
            // isEncryptionDisabled) and forceLogin=true gives (false, false); since
            // isEncryptionDisabled is false, the third argument is false either way.
            result.processAfterLogin(context, !forceLogin, !forceLogin && isEncryptionDisabled, requestId, loginType)
            back?.onResult(loginType, requestId, result)
        }


        /**
         * Companion-wide switch read by every parser and sent as the version parameter through
         * responseType.version. It starts as Type.XML, and only this companion can change it.
         */
        internal var responseType = Type.XML
            private set

        /**
         * Computed once when the companion is initialised. Whitespace is stripped from Build.MODEL
         * before URL encoding, so a model "Model X 1" becomes "ModelX1", and "noname" is used if
         * the encoding name is rejected.
         */
        private val encodedDeviceModel = try {
            URLEncoder.encode(
                String.format("%s", Build.MODEL)
                    .replace("\\s".toRegex(), ""),
                LoginDefine.ENCODE_MODE_URL
            )
        } catch (e: UnsupportedEncodingException) {
            "noname"
        }

        /**
         * Same treatment for the OS release with an "Android" prefix: a release string "14" yields
         * "Android14", and any spaces are dropped before encoding.
         */
        private val encodedOsVersion = try {
            URLEncoder.encode(
                String.format("Android%s", Build.VERSION.RELEASE)
                    .replace("\\s".toRegex(), ""),
                LoginDefine.ENCODE_MODE_URL
            )
        } catch (e: UnsupportedEncodingException) {
            "noname"
        }

        /**
         * Passed to processAfterLogin by the login paths. As a constant false, it makes every
         * expression that joins it with && evaluate to false.
         */
        internal val isEncryptionDisabled = false

        /**
         * Builds the handler attached to the launched scopes of the LoginResult-returning methods.
         * An uncaught throwable is mapped onto result, and only Exception subclasses, not Errors,
         * reach onExceptionOccured. onResult is skipped on this path, so the caller learns of the
         * failure only through onExceptionOccured.
         */
        private fun loginExceptionHandler(result: LoginResult, callback: NaverLoginConnectionCallBack?) =
            CoroutineExceptionHandler { _, throwable ->
                setLoginResultCodeFromException(result, throwable)
                if (throwable is Exception) callback?.onExceptionOccured(throwable)
            }

        internal fun setLoginResultCodeFromException(result: LoginResult, e: Throwable) {
            // The SSL subclasses and SSLException all map to NO_PEER_CERTIFICATE, so their order
            // does not matter. SocketTimeoutException is not a SocketException subclass and keeps
            // its own CONNECTION_TIMEOUT. Anything unlisted, such as a Gson parse error, becomes
            // UNKNOWN_FAIL.
            val type = when (e) {
                is MalformedURLException -> LoginResult.LoginResultType.CONNECTION_FAIL
                is SSLPeerUnverifiedException, is SSLProtocolException, is SSLKeyException,
                is SSLHandshakeException, is SSLException -> LoginResult.LoginResultType.NO_PEER_CERTIFICATE
                is SocketTimeoutException -> LoginResult.LoginResultType.CONNECTION_TIMEOUT
                is SocketException, is FileNotFoundException, is UnknownHostException ->
                    LoginResult.LoginResultType.CONNECTION_FAIL
                else -> LoginResult.LoginResultType.UNKNOWN_FAIL
            }
            result.setLoginResultCode(type)
        }

        /**
         * ResponseData counterpart of the mapping above, with the same exception groups. It
         * differs in that MalformedURLException becomes URL_ERROR and unlisted throwables become
         * EXCEPTION_FAIL, and it writes mStat directly.
         */
        internal fun setResponseDataStatFromException(data: ResponseData, e: Throwable) {
            data.mStat = when (e) {
                is MalformedURLException -> ResponseData.ResponseDataStat.URL_ERROR
                is SSLPeerUnverifiedException, is SSLProtocolException, is SSLKeyException,
                is SSLHandshakeException, is SSLException -> ResponseData.ResponseDataStat.NO_PEER_CERTIFICATE
                is SocketTimeoutException -> ResponseData.ResponseDataStat.CONNECTION_TIMEOUT
                is SocketException, is FileNotFoundException, is UnknownHostException ->
                    ResponseData.ResponseDataStat.CONNECTION_FAIL
                else -> ResponseData.ResponseDataStat.EXCEPTION_FAIL
            }
        }

        /**
         * Logs in with a stored token and token secret. With isBlockingMethod true it runs inside
         * runBlocking on the calling thread and returns the filled result. Otherwise it launches
         * on Main, returns null at once and reports through callback. In either mode, a failure
         * while building the request is caught by the outer runCatching and returned as
         * EXCEPTION_FAIL.
         */
        @JvmStatic
        fun loginByToken(
            context: Context,
            naverFullId: String?,
            token: String?,
            tokenSecret: String?,
            isBlockingMethod: Boolean,
            entryPoint: NidLoginEntryPoint,
            reasonForStatistics: LoginRequestReasonForStatistics?,
            callback: NaverLoginConnectionCallBack?
        ): LoginResult? {
            val result = LoginResult()

            // eid serves as the request id for onRequestStart and onResult and as the account
            // argument to processAfterLogin.
            val eid = NaverAccount.getRidOfNaverEmail(naverFullId)
            runCatching {
                val locale = DeviceUtil.getLocale(context)
                val deviceId = DeviceUtil.getUniqueDeviceId(context)
                // appId is derived from the consumer key and the device id, while the ace client
                // id is sent separately as device_id.
                val appId = ApplicationUtil.getUniqueApplicationId("YOUR_CONSUMER_KEY", deviceId)
                val aceId = DeviceUtil.getUniqueDeviceIdAceClient(context)
                // The signed timestamp comes from DeviceUtil.getCorrectedTimeStamp rather than
                // from the system clock.
                val timeStamp = DeviceUtil.getCorrectedTimeStamp(context)

                // Keys are inserted in ascending order (app_id, device, device_id, locale, mode
                // and so on), and mutableMapOf keeps insertion order, so iterating the map yields
                // sorted keys. OAuth 1.0 signing works over sorted parameters, so put any new key
                // at its sorted place.
                val params = mutableMapOf<String, String?>().apply {
                    put("app_id", appId)
                    put("device", encodedDeviceModel.replace(" ", ""))
                    SignatureEncoder.putOptional(this, "device_id", aceId)

                    // A locale starting with "ko", such as "ko_KR", is left out; any other locale
                    // is sent.
                    if (!locale.startsWith("ko")) {
                        put("locale", locale)
                    }
                    put("mode", "req_xauth")
                    put("network", NetworkState.getNetworkState(context))
                    put("nvlong", "on")
                    put("oauth_consumer_key", "YOUR_CONSUMER_KEY")
                    // A new nonce is generated each time the map is built, so two requests never
                    // reuse one signed string.
                    put("oauth_nonce", SignatureEncoder.nonce(20))
                    put("oauth_signature_method", "HMAC_SHA1")
                    put("oauth_timestamp", timeStamp)
                    // The token passes through SignatureEncoder.encode before it is signed; a null
                    // token stores null under oauth_token.
                    put("oauth_token", token?.let { SignatureEncoder.encode(it) })
                    put("oauth_version", "1.0")
                    put("os", encodedOsVersion)
                    put("smart_LEVEL", "-1")
                    SignatureEncoder.putOptional(this, "statistics", reasonForStatistics?.value)
                    put("svc", LoginDefine.SVC)
                    // version comes from the same responseType that selects the parser below.
                    put("version", responseType.version)

                    // the signature covers every parameter added above
                    put(
                        "oauth_signature",
                        NidHmac.loginHmacSignature(
                            SignatureEncoder.toQueryString(this),
                            "YOUR_CONSUMER_SECRET",
                            tokenSecret
                        )
                    )
                }

                val ua = ApplicationUtil.getUserAgent(context)
                val cookie = NidCookieManager.getInstance().allNidCookie

                val type = LoginType.TOKEN

                val nidApi = NidApiService.create()

                // The url is built from the final map, so the query carries the signed fields plus
                // the signature itself.
                val url = "https://nid.naver.com/naver.oauth?${SignatureEncoder.toQueryString(params)}"

                // The return null exits loginByToken itself, which works because runCatching is
                // inline.
                if (!isBlockingMethod) {
                    // A fresh scope is created per call and not kept, so nothing here can cancel
                    // the launched work; anything it throws goes to loginExceptionHandler.
                    CoroutineScope(Dispatchers.Main + loginExceptionHandler(result, callback)).launch {
                        callback?.onRequestStart(type, eid)
                        val response = withContext(Dispatchers.IO) {
                            loginByTokenRequestCoroutine(nidApi, url, ua, cookie, entryPoint)
                        }
                        // Same two-way parse as getTokenLoginResultCallback but with
                        // TokenLoginDto; only rsaKey is copied as an optional part here.
                        if (responseType == Type.XML) {
                            val content = if (response.body() != null) response.body()?.string()
                            else response.errorBody()?.string()
                            val rd = ResponseData()
                            rd.setContent(content, response.headers().toMultimap())
                            result.setResponseData(rd)
                        } else {
                            val responseBody = if (response.body() != null) response.body()?.string()
                            else response.errorBody()?.string()
                            val dto = Gson().fromJson(responseBody, TokenLoginDto::class.java)
                            result.setLoginResultData(dto.loginInfo)
                            result.setLoginResultData(dto.additionalUserInfo)
                            dto.rsaKey?.let { result.setLoginResultData(it) }
                        }
                        // Token login always passes true as the second flag, whereas getTokenLogin
                        // derives it from forceLogin or isTransKeyApplied.
                        result.processAfterLogin(context, true, isEncryptionDisabled, eid, type)
                        callback?.onResult(type, eid, result)
                    }
                    // The caller gets null; result is filled later on Main and reaches the caller
                    // only through onResult.
                    return null
                }
                // runBlocking holds the calling thread until the IO request and the parsing are
                // done.
                runBlocking {
                    try {
                        val response = withContext(Dispatchers.IO) {
                            loginByTokenRequestCoroutine(nidApi, url, ua, cookie, entryPoint)
                        }
                        if (responseType == Type.XML) {
                            val content = if (response.body() != null) response.body()?.string()
                            else response.errorBody()?.string()
                            val rd = ResponseData()
                            rd.setContent(content, response.headers().toMultimap())
                            result.setResponseData(rd)
                        } else {
                            val responseBody = if (response.body() != null) response.body()?.string()
                            else response.errorBody()?.string()
                            val dto = Gson().fromJson(responseBody, TokenLoginDto::class.java)
                            result.setLoginResultData(dto.loginInfo)
                            result.setLoginResultData(dto.additionalUserInfo)
                            dto.rsaKey?.let { result.setLoginResultData(it) }
                        }
                        result.processAfterLogin(context, true, isEncryptionDisabled, eid, type)
                    } catch (e: Throwable) {
                        setLoginResultCodeFromException(result, e)
                    }
                }
            }.onFailure { e ->
                if (!isBlockingMethod) e.also {
                    if (it is Exception) callback?.onExceptionOccured(it)
                }
                // e.message.toString() yields "null" when the throwable has no message.
                result.setResultCode(
                    ResponseData.ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : ${e.message.toString()}"
                )
            }

            return result
        }

        /**
         * Password login. Parameters are built inside runCatching, and a failure there returns
         * EXCEPTION_FAIL immediately in both modes. The request itself runs outside it: blocking
         * calls map request errors to result codes, and non-blocking calls go through
         * loginExceptionHandler. Responses are always stored as ResponseData, whatever
         * responseType says.
         */
        @JvmStatic
        fun login(
            context: Context,
            naverFullId: String?,
            pw: String,
            ca: String?,
            cs: String?,
            isAutoLogin: Boolean,
            isBlockingMethod: Boolean,
            entryPoint: NidLoginEntryPoint,
            callback: NaverLoginConnectionCallBack?
        ): LoginResult? {
            val result = LoginResult()
            // full-width won sign and won sign are sent as backslash
            val encodedPassword = pw.replace('\uFFE6', '\\').replace('\u20A9', '\\')

            val eid = NaverAccount.getRidOfNaverEmail(naverFullId)

            // Declared outside runCatching so the url can be built from it once the block
            // succeeds.
            val params = mutableMapOf<String, String?>()
            runCatching {
                // Any exception from loading the key or encrypting lands in onFailure below,
                // before any request is made.
                val rsaKey = RsaKeyProvider(context).load()

                val locale = DeviceUtil.getLocale(context)
                val deviceId = DeviceUtil.getUniqueDeviceId(context)
                val appId = ApplicationUtil.getUniqueApplicationId("YOUR_CONSUMER_KEY", deviceId)

                val encrypt = Encrypt()
                // The password is encrypted with the stored session key, the lowercased public key
                // and the key version, with eid included.
                val encryptResult = encrypt.encryptPassword(
                    rsaKey.sessionKey, eid, encodedPassword, rsaKey.publicKey.lowercase(), rsaKey.keyVersion
                )

                // On any status other than ENCRYPT_SUCCESS the stored key is cleared; the request
                // below is still built with encryptResult.encryptedPassword.
                if (encryptResult.status != Encrypt.ENCRYPT_ERROR_TABLE.ENCRYPT_SUCCESS)
                    RsaKeyProvider(context).clear()

                // These keys are not in sorted order and no oauth_signature is added, so this
                // query is sent unsigned.
                params["encpw"] = encryptResult.encryptedPassword
                params["encnm"] = rsaKey.keyName
                params["enctp"] = "2"
                params["svctype"] = "131072"
                params["smart_LEVEL"] = "-1"
                params["requireinfo"] = "url"
                SignatureEncoder.putOptional(params, "ca", ca)
                SignatureEncoder.putOptional(params, "cs", cs)
                SignatureEncoder.putOptional(params, "device_id", deviceId)
                SignatureEncoder.putOptional(params, "svc", LoginDefine.SVC)
                SignatureEncoder.putOptional(params, "otp", OTPUtil.getOTP(context))
                params["version"] = responseType.version
                // nvlong is sent only for auto login, and locale only when it does not start with
                // "ko".
                if (isAutoLogin) params["nvlong"] = "on"
                if (!locale.startsWith("ko")) params["locale"] = locale
                SignatureEncoder.putOptional(params, "app_id", appId)
                params["network"] = NetworkState.getNetworkState(context)
            }.onFailure { e ->
                if (!isBlockingMethod) e.also { if (it is Exception) callback?.onExceptionOccured(it) }
                result.setResultCode(
                    ResponseData.ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : ${e.message.toString()}"
                )
                // Non-local return from the inline onFailure: no request is sent, and the caller
                // gets the failed result even in non-blocking mode.
                return result
            }

            val ua = ApplicationUtil.getUserAgent(context)
            val cookie = NidCookieManager.getInstance().allNidCookie

            // The login type passed to callbacks and to processAfterLogin depends only on
            // isAutoLogin.
            val type = if (isAutoLogin) LoginType.AUTO
            else LoginType.NORMAL

            val nidApi = NidApiService.create()

            val url = "https://nid.naver.com/nidlogin.login?${SignatureEncoder.toQueryString(params)}"

            // In this blocking path network errors become a result code instead of reaching the
            // caller of login.
            if (isBlockingMethod) {
                runBlocking {
                    try {
                        val response = withContext(Dispatchers.IO) {
                            LoginResponseCoroutine(nidApi, url, ua, cookie, entryPoint)
                        }
                        val content = if (response.body() != null) response.body()?.string()
                        else response.errorBody()?.string()
                        val rd = ResponseData()
                        rd.setContent(content, response.headers().toMultimap())
                        result.setResponseData(rd)
                        // processAfterLogin runs only after the response is stored; an earlier
                        // failure leaves result holding the code from
                        // setLoginResultCodeFromException.
                        result.processAfterLogin(context, true, isEncryptionDisabled, eid, type)
                    } catch (e: Throwable) {
                        setLoginResultCodeFromException(result, e)
                    }
                }
                return result
            }
            // Non-blocking mode runs onRequestStart, the request, parsing and onResult in order,
            // all on Main except the IO request. An exception at any step skips onResult and goes
            // to loginExceptionHandler.
            CoroutineScope(Dispatchers.Main + loginExceptionHandler(result, callback)).launch {
                callback?.onRequestStart(type, eid)
                val response = withContext(Dispatchers.IO) {
                    LoginResponseCoroutine(nidApi, url, ua, cookie, entryPoint)
                }
                val content = if (response.body() != null) response.body()?.string()
                else response.errorBody()?.string()
                val rd = ResponseData()
                rd.setContent(content, response.headers().toMultimap())
                result.setResponseData(rd)
                result.processAfterLogin(context, true, isEncryptionDisabled, eid, type)
                callback?.onResult(type, eid, result)
            }

            return null
        }

        /**
         * SNS token login. The provider's access token, optional id token and provider id are
         * signed with a null token secret. The flow and return rules match loginByToken, but the
         * request id given to the callbacks and to processAfterLogin is the empty string.
         */
        @JvmStatic
        fun loginBySnsToken(
            context: Context,
            idpType: IDPType,
            snsId: String?,
            snsToken: String,
            snsIdToken: String?,
            isRequestingUpdateUserInfo: Boolean,
            isBlockingMethod: Boolean,
            entryPoint: NidLoginEntryPoint,
            callback: NaverLoginConnectionCallBack?
        ): LoginResult? {
            val result = LoginResult()

            runCatching {
                val locale = DeviceUtil.getLocale(context)
                val deviceId = DeviceUtil.getUniqueDeviceId(context)
                val appId = ApplicationUtil.getUniqueApplicationId("YOUR_CONSUMER_KEY", deviceId)
                val aceId = DeviceUtil.getUniqueDeviceIdAceClient(context)
                val timeStamp = DeviceUtil.getCorrectedTimeStamp(context)

                val params = mutableMapOf<String, String?>().apply {
                    put("access_token", snsToken)
                    put("app_id", appId)
                    // change_status is added only when an update of user info is requested, at its
                    // sorted place between app_id and device.
                    if (isRequestingUpdateUserInfo) put("change_status", "need_update")
                    put("device", encodedDeviceModel.replace(" ", ""))
                    SignatureEncoder.putOptional(this, "device_id", aceId)
                    SignatureEncoder.putOptional(this, "id_token", snsIdToken)
                    put("idp_cd", idpType.toString())
                    SignatureEncoder.putOptional(this, "idp_id", snsId)
                    // locale is sent unconditionally here, including the "ko" locales that the
                    // other oauth paths omit.
                    put("locale", locale)
                    put("mode", "req_sns_xauth")
                    put("network", NetworkState.getNetworkState(context))
                    put("nvlong", "on")
                    put("oauth_consumer_key", "YOUR_CONSUMER_KEY")
                    put("oauth_nonce", SignatureEncoder.nonce(20))
                    put("oauth_signature_method", "HMAC_SHA1")
                    put("oauth_timestamp", timeStamp)
                    put("oauth_version", "1.0")
                    put("os", encodedOsVersion)
                    SignatureEncoder.putOptional(this, "otp", OTPUtil.getOTP(context))
                    put("smart_LEVEL", "-1")
                    put("svc", LoginDefine.SVC)
                    put("version", responseType.version)
                    put(
                        "oauth_signature",
                        NidHmac.loginHmacSignature(SignatureEncoder.toQueryString(this), "YOUR_CONSUMER_SECRET", null)
                    )
                }

                val ua = ApplicationUtil.getUserAgent(context)
                val cookie = NidCookieManager.getInstance().allNidCookie

                val type = LoginType.SNS_LOGIN

                val nidApi = NidApiService.create()

                val url = "https://nid.naver.com/naver.oauth?${SignatureEncoder.toQueryString(params)}"

                if (!isBlockingMethod) {
                    CoroutineScope(Dispatchers.Main + loginExceptionHandler(result, callback)).launch {
                        callback?.onRequestStart(type, "")
                        val response = withContext(Dispatchers.IO) {
                            SnsTokenRequestCoroutine(nidApi, url, ua, cookie, entryPoint)
                        }
                        if (responseType == Type.XML) {
                            val content = if (response.body() != null) response.body()?.string()
                            else response.errorBody()?.string()
                            val rd = ResponseData()
                            rd.setContent(content, response.headers().toMultimap())
                            result.setResponseData(rd)
                        } else {
                            val responseBody = if (response.body() != null) response.body()?.string()
                            else response.errorBody()?.string()
                            // Parsed as GetTokenLoginDto, so the oauth and rsaKey parts are copied
                            // when present.
                            val dto = Gson().fromJson(responseBody, GetTokenLoginDto::class.java)
                            result.setLoginResultData(dto.loginInfo)
                            result.setLoginResultData(dto.additionalUserInfo)
                            dto.oauth?.let { result.setLoginResultData(it) }
                            dto.rsaKey?.let { result.setLoginResultData(it) }
                        }
                        // The empty string is both the account argument for processAfterLogin and
                        // the request id for onResult.
                        result.processAfterLogin(context, true, isEncryptionDisabled, "", type)
                        callback?.onResult(type, "", result)
                    }
                    return null
                }
                runBlocking {
                    try {
                        val response = withContext(Dispatchers.IO) {
                            SnsTokenRequestCoroutine(nidApi, url, ua, cookie, entryPoint)
                        }
                        if (responseType == Type.XML) {
                            val content = if (response.body() != null) response.body()?.string()
                            else response.errorBody()?.string()
                            val rd = ResponseData()
                            rd.setContent(content, response.headers().toMultimap())
                            result.setResponseData(rd)
                        } else {
                            val responseBody = if (response.body() != null) response.body()?.string()
                            else response.errorBody()?.string()
                            val dto = Gson().fromJson(responseBody, GetTokenLoginDto::class.java)
                            result.setLoginResultData(dto.loginInfo)
                            result.setLoginResultData(dto.additionalUserInfo)
                            dto.oauth?.let { result.setLoginResultData(it) }
                            dto.rsaKey?.let { result.setLoginResultData(it) }
                        }
                        result.processAfterLogin(context, true, isEncryptionDisabled, "", type)
                    } catch (e: Throwable) {
                        setLoginResultCodeFromException(result, e)
                    }
                }
            }.onFailure { e ->
                if (!isBlockingMethod) e.also { if (it is Exception) callback?.onExceptionOccured(it) }
                result.setResultCode(
                    ResponseData.ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : ${e.message.toString()}"
                )
            }

            return result
        }

        /**
         * Password login that asks for a token. isTransKeyApplied selects the mode, the login type
         * and the first processAfterLogin flag. Request building and the blocking and non-blocking
         * rules follow loginByToken.
         */
        @JvmStatic
        fun getTokenLogin(
            context: Context,
            naverFullId: String?,
            pw: String,
            ca: String?,
            cs: String?,
            isTransKeyApplied: Boolean,
            isStayedSigningIn: Boolean,
            isBlockingMethod: Boolean,
            reasonForStatistics: LoginRequestReasonForStatistics?,
            entryPoint: NidLoginEntryPoint,
            callback: NaverLoginConnectionCallBack?
        ): LoginResult? {
            val result = LoginResult()
            // full-width won sign and won sign are sent as backslash
            val encodedPassword = pw.replace('\uFFE6', '\\').replace('\u20A9', '\\')

            val eid = NaverAccount.getRidOfNaverEmail(naverFullId)

            runCatching {
                val rsaKey = RsaKeyProvider(context).load()
                val locale = DeviceUtil.getLocale(context)
                val deviceId = DeviceUtil.getUniqueDeviceId(context)
                val appId = ApplicationUtil.getUniqueApplicationId("YOUR_CONSUMER_KEY", deviceId)
                val aceId = DeviceUtil.getUniqueDeviceIdAceClient(context)
                val timeStamp = DeviceUtil.getCorrectedTimeStamp(context)

                val encrypt = Encrypt()
                val encryptResult = encrypt.encryptPassword(
                    rsaKey.sessionKey, eid, encodedPassword, rsaKey.publicKey.lowercase(), rsaKey.keyVersion
                )
                // Example: isTransKeyApplied=true sends mode=check_ac_xauth and records
                // GET_TOKEN_NOCOOKIE, while false sends req_ac_xauth with GET_TOKEN.
                val mode = when (isTransKeyApplied) {
                    true -> "check_ac_xauth"
                    false -> "req_ac_xauth"
                }

                // As in login, a non-success status clears the key, yet encpw below still carries
                // the encrypted value.
                if (encryptResult.status != Encrypt.ENCRYPT_ERROR_TABLE.ENCRYPT_SUCCESS)
                    RsaKeyProvider(context).clear()

                // Unlike login, these parameters are sorted and signed; ca, cs, otp and statistics
                // sit at their sorted positions.
                val params = mutableMapOf<String, String?>().apply {
                    put("app_id", appId)
                    SignatureEncoder.putOptional(this, "ca", ca)
                    SignatureEncoder.putOptional(this, "cs", cs)
                    put("device", encodedDeviceModel.replace(" ", ""))
                    SignatureEncoder.putOptional(this, "device_id", aceId)
                    put("encnm", rsaKey.keyName)
                    put("encpw", encryptResult.encryptedPassword)
                    if (!locale.startsWith("ko")) put("locale", locale)
                    put("mode", mode)
                    put("network", NetworkState.getNetworkState(context))
                    // nvlong follows isStayedSigningIn.
                    if (isStayedSigningIn) put("nvlong", "on")
                    put("oauth_consumer_key", "YOUR_CONSUMER_KEY")
                    put("oauth_nonce", SignatureEncoder.nonce(20))
                    put("oauth_signature_method", "HMAC_SHA1")
                    put("oauth_timestamp", timeStamp)
                    put("oauth_version", "1.0")
                    put("os", encodedOsVersion)
                    SignatureEncoder.putOptional(this, "otp", OTPUtil.getOTP(context))
                    put("smart_LEVEL", "-1")
                    SignatureEncoder.putOptional(this, "statistics", reasonForStatistics?.value)
                    put("svc", LoginDefine.SVC)
                    put("version", responseType.version)
                    put(
                        "oauth_signature",
                        NidHmac.loginHmacSignature(SignatureEncoder.toQueryString(this), "YOUR_CONSUMER_SECRET", null)
                    )
                }

                val ua = ApplicationUtil.getUserAgent(context)
                val cookie = NidCookieManager.getInstance().allNidCookie

                val type = when (isTransKeyApplied) {
                    true -> LoginType.GET_TOKEN_NOCOOKIE
                    false -> LoginType.GET_TOKEN
                }

                val nidApi = NidApiService.create()

                val url = "https://nid.naver.com/naver.oauth?${SignatureEncoder.toQueryString(params)}"

                if (!isBlockingMethod) {
                    CoroutineScope(Dispatchers.Main + loginExceptionHandler(result, callback)).launch {
                        callback?.onRequestStart(type, eid)
                        val response = withContext(Dispatchers.IO) {
                            getTokenLoginResponse(nidApi, url, ua, cookie, entryPoint)
                        }
                        if (responseType == Type.XML) {
                            val content = if (response.body() != null) response.body()?.string()
                            else response.errorBody()?.string()
                            val rd = ResponseData()
                            rd.setContent(content, response.headers().toMultimap())
                            result.setResponseData(rd)
                        } else {
                            val responseBody = if (response.body() != null) response.body()?.string()
                            else response.errorBody()?.string()
                            val dto = Gson().fromJson(responseBody, GetTokenLoginDto::class.java)
                            result.setLoginResultData(dto.loginInfo)
                            result.setLoginResultData(dto.additionalUserInfo)
                            dto.oauth?.let { result.setLoginResultData(it) }
                            dto.rsaKey?.let { result.setLoginResultData(it) }
                        }
                        // With isTransKeyApplied=true the call is processAfterLogin(context,
                        // false, false, ...); with false it is (context, true,
                        // isEncryptionDisabled, ...).
                        result.processAfterLogin(
                            context,
                            !isTransKeyApplied,
                            if (isTransKeyApplied) false else isEncryptionDisabled,
                            eid,
                            type
                        )
                        callback?.onResult(type, eid, result)
                    }
                    return null
                }
                runBlocking {
                    try {
                        val response = withContext(Dispatchers.IO) {
                            getTokenLoginResponse(nidApi, url, ua, cookie, entryPoint)
                        }
                        if (responseType == Type.XML) {
                            val content = if (response.body() != null) response.body()?.string()
                            else response.errorBody()?.string()
                            val rd = ResponseData()
                            rd.setContent(content, response.headers().toMultimap())
                            result.setResponseData(rd)
                        } else {
                            val responseBody = if (response.body() != null) response.body()?.string()
                            else response.errorBody()?.string()
                            val dto = Gson().fromJson(responseBody, GetTokenLoginDto::class.java)
                            result.setLoginResultData(dto.loginInfo)
                            result.setLoginResultData(dto.additionalUserInfo)
                            dto.oauth?.let { result.setLoginResultData(it) }
                            dto.rsaKey?.let { result.setLoginResultData(it) }
                        }
                        result.processAfterLogin(
                            context,
                            !isTransKeyApplied,
                            if (isTransKeyApplied) false else isEncryptionDisabled,
                            eid,
                            type
                        )
                    } catch (e: Throwable) {
                        setLoginResultCodeFromException(result, e)
                    }
                }
            }.onFailure { e ->
                if (!isBlockingMethod) e.also {
                    if (it is Exception) callback?.onExceptionOccured(it)
                }
                result.setResultCode(
                    ResponseData.ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : ${e.message.toString()}"
                )
            }

            return result
        }

        /**
         * Logout. The optional broadcast is sent, all login cookies are removed and the last-login
         * record is reset before any network work. A failed logout request therefore still leaves
         * the cookies and the last-login record cleared.
         */
        @JvmStatic
        fun logout(
            context: Context,
            cookie: String?,
            fullId: String?,
            isBlockingMethod: Boolean,
            isSendBroadcast: Boolean,
            reasonForStatistics: LoginRequestReasonForStatistics?,
            callback: NaverLoginConnectionCallBack?
        ): LoginResult? {
            val result = LoginResult()

            // The broadcast is optional, and a failure in it is only logged; it never stops the
            // logout.
            if (isSendBroadcast) runCatching {
                // The extras carry two forms of the id and one managed cookie value, read before
                // the cookies are removed below; setPackage names this app's package as the
                // target.
                val intent = Intent("com.nhn.android.nid.logout.started").apply {
                    putExtra("id", NaverAccount.getEffectiveIdFromFullId(fullId))
                    putExtra("fid", NaverAccount.getRidOfNaverEmail(fullId))
                    putExtra("cookie", NidCookieManager.getInstance().getNidCookie(LoginDefine.MANAGING_NNB))
                    setPackage(context.packageName)
                }

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }.onFailure { e ->
                if (e is Exception) NidLog.w("NidRepository", e)
            }

            // From here the cookie store is empty; the request below sends the cookie value the
            // caller passed in.
            NidCookieManager.getInstance().removeNidCookie()
            // The last-login record becomes an empty id with LoginType.NONE.
            NidLoginPreferenceManager.setLastLoginData("", LoginType.NONE)
            val eid = NaverAccount.getRidOfNaverEmail(fullId)

            runCatching {
                // Only three unsigned parameters are sent: a fixed svctype, optional statistics
                // and the version.
                val params = mutableMapOf<String, String?>().apply {
                    put("svctype", "131072")
                    SignatureEncoder.putOptional(this, "statistics", reasonForStatistics?.value)
                    put("version", responseType.version)
                }
                val ua = ApplicationUtil.getUserAgent(context)

                val nidApi = NidApiService.create()

                val url = "https://nid.naver.com/nidlogin.logout?${SignatureEncoder.toQueryString(params)}"

                if (!isBlockingMethod) {
                    CoroutineScope(Dispatchers.Main + loginExceptionHandler(result, callback)).launch {
                        // LogoutContinuation receives every argument, including the companion
                        // object NidRepository, and is invoked at once; this method calls neither
                        // onRequestStart nor onResult directly.
                        LogoutContinuation(
                            callback, eid, nidApi, url, ua, cookie, NidRepository, result, context, isSendBroadcast
                        )()
                    }
                    return null
                }
                // Blocking mode has no local try, so exceptions from logoutResponseCoroutine reach
                // the outer runCatching and become EXCEPTION_FAIL. The callback is not used on
                // this path.
                runBlocking {
                    logoutResponseCoroutine(nidApi, url, ua, cookie, result, context, isSendBroadcast, eid)
                }
            }.onFailure { e ->
                if (!isBlockingMethod) e.also { if (it is Exception) callback?.onExceptionOccured(it) }
                result.setResultCode(
                    ResponseData.ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : ${e.message.toString()}"
                )
            }

            return result
        }

        /**
         * Deletes a stored token, signing with its token secret, using mode del_xauth and the
         * sorted, signed parameter pattern of loginByToken. Non-blocking calls bracket
         * deleteTokenCoroutine with onRequestStart and onResult, using a null login type and eid
         * as the request id.
         */
        @JvmStatic
        fun deleteXAuthToken(
            context: Context,
            naverFullId: String?,
            token: String?,
            tokenSecret: String?,
            isBlockingMethod: Boolean,
            callback: NaverLoginConnectionCallBack?
        ): LoginResult? {
            val result = LoginResult()
            val eid = NaverAccount.getRidOfNaverEmail(naverFullId)

            runCatching {
                val appId = ApplicationUtil.getUniqueApplicationId(
                    "YOUR_CONSUMER_KEY", DeviceUtil.getUniqueDeviceId(context)
                )
                val aceId = DeviceUtil.getUniqueDeviceIdAceClient(context)
                val timeStamp = DeviceUtil.getCorrectedTimeStamp(context)

                val params = mutableMapOf<String, String?>().apply {
                    put("app_id", appId)
                    put("device", encodedDeviceModel.replace(" ", ""))
                    SignatureEncoder.putOptional(this, "device_id", aceId)
                    put("mode", "del_xauth")
                    put("network", NetworkState.getNetworkState(context))
                    put("nvlong", "on")
                    put("oauth_consumer_key", "YOUR_CONSUMER_KEY")
                    put("oauth_nonce", SignatureEncoder.nonce(20))
                    put("oauth_signature_method", "HMAC_SHA1")
                    put("oauth_timestamp", timeStamp)
                    put("oauth_token", token?.let { SignatureEncoder.encode(it) })
                    put("oauth_version", "1.0")
                    put("smart_LEVEL", "-1")
                    put("svc", LoginDefine.SVC)
                    put("version", responseType.version)

                    put(
                        "oauth_signature",
                        NidHmac.loginHmacSignature(
                            SignatureEncoder.toQueryString(this),
                            "YOUR_CONSUMER_SECRET",
                            tokenSecret
                        )
                    )
                }
                val ua = ApplicationUtil.getUserAgent(context)
                val cookie = NidCookieManager.getInstance().allNidCookie

                val nidApi = NidApiService.create()

                val url = "https://nid.naver.com/naver.oauth?${SignatureEncoder.toQueryString(params)}"

                if (!isBlockingMethod) {
                    CoroutineScope(Dispatchers.Main + loginExceptionHandler(result, callback)).launch {
                        callback?.onRequestStart(null, eid)
                        deleteTokenCoroutine(nidApi, url, ua, cookie, NidRepository, result, context, eid)
                        callback?.onResult(null, eid, result)
                    }
                    return null
                }
                // No local try here either: exceptions from deleteTokenCoroutine propagate out of
                // runBlocking into onFailure and become EXCEPTION_FAIL.
                runBlocking { deleteTokenCoroutine(nidApi, url, ua, cookie, NidRepository, result, context, eid) }
            }.onFailure { e ->
                if (!isBlockingMethod) e.also { if (it is Exception) callback?.onExceptionOccured(it) }
                result.setResultCode(
                    ResponseData.ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : ${e.message.toString()}"
                )
            }

            return result
        }

        /**
         * Refreshes login cookies. Blocking mode returns the responseData filled by
         * RefreshCookieWorker. Otherwise it returns null and reports through
         * refreshCookieCoroutine and callback. Nothing here is wrapped in runCatching, so
         * exceptions in blocking mode reach the caller, while the launched path maps them with
         * setResponseDataStatFromException.
         */
        @JvmStatic
        fun refreshNidCookie(
            context: Context,
            cookie: String?,
            isBlockingMethod: Boolean,
            refreshReason: String,
            timeout: Int,
            callback: CommonConnectionCallBack?
        ): ResponseData? {
            val ua = ApplicationUtil.getUserAgent(context)
            // A null cookie argument means the full stored cookie string is used.
            val nid = cookie ?: NidCookieManager.getInstance().allNidCookie
            // Read before it is overwritten below, so the worker receives the time of the prior
            // attempt together with curTs; both are in seconds.
            val lastTryTs = NidLoginPreferenceManager.lastReqRefreshTime
            val curTs = System.currentTimeMillis() / 1000
            val aceId = DeviceUtil.getUniqueDeviceIdAceClient(context)
            // Created on every call, but it loads a pending key only for a blocking "sso" refresh;
            // otherwise pbKeySeq stays null.
            val keyReceivingSender = PkeyReceivingSender(refreshReason, isBlockingMethod)

            val pbKeySeq = if (keyReceivingSender.loadPbKeySeq()) keyReceivingSender.pbKeySeq else null

            // The timeout argument goes to NidApiService.create, while the other methods use the
            // default create().
            val nidApi = NidApiService.create(timeout)

            val result = LoginResult()
            val responseData = ResponseData()

            // Stored before the request runs, so the timestamp advances even if the refresh then
            // fails.
            NidLoginPreferenceManager.lastReqRefreshTime = curTs
            if (isBlockingMethod) {
                runBlocking {
                    // The worker is given keyReceivingSender itself as well as pbKeySeq; callback
                    // is not used in blocking mode.
                    RefreshCookieWorker(
                        responseData, result, context, keyReceivingSender, nidApi, ua, nid,
                        lastTryTs, curTs, pbKeySeq, refreshReason, aceId
                    )()
                }
                return responseData
            }
            // This handler writes a ResponseData stat rather than a LoginResult code, matching
            // what this method returns.
            CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                setResponseDataStatFromException(responseData, throwable)
                if (throwable is Exception) callback?.onExceptionOccured(throwable)
            }).launch {
                refreshCookieCoroutine(
                    callback, nidApi, ua, nid, lastTryTs, curTs, pbKeySeq, refreshReason, aceId,
                    responseData, result, context
                )
            }
            return null
        }

        /**
         * Logs in by loading a given url, and treats the call as background when
         * loginType.isSaveResult() is false. A null url returns the empty result immediately in
         * both modes, without touching the callback.
         */
        @JvmStatic
        fun loginByUrl(
            context: Context,
            url: String?,
            naverFullId: String?,
            loginType: LoginType,
            isBlockingMethod: Boolean,
            entryPoint: NidLoginEntryPoint,
            callback: NaverLoginConnectionCallBack?
        ): LoginResult? {
            val result = LoginResult()
            val isBackground = !loginType.isSaveResult()
            val eid = NaverAccount.getRidOfNaverEmail(naverFullId)
            val ua = ApplicationUtil.getUserAgent(context)
            val cookie = NidCookieManager.getInstance().allNidCookie
            if (url == null) {
                return result
            }
            val nidApi = NidApiService.create()
            if (isBlockingMethod) {
                runBlocking {
                    // Blocking mode uses Auth2ndLoginCoroutine, which is given neither callback
                    // nor entryPoint; the non-blocking Auth2ndConnectionCoroutine gets both.
                    Auth2ndLoginCoroutine(result, context, isBackground, eid, loginType, nidApi, url, ua, cookie)()
                }
                return result
            }
            CoroutineScope(Dispatchers.Main + loginExceptionHandler(result, callback)).launch {
                Auth2ndConnectionCoroutine(
                    callback, loginType, eid, nidApi, url, ua, cookie, entryPoint, result, context, isBackground
                )()
            }

            return null
        }

        /**
         * Registers an OTP through an OAuth-signed request and collects the outcome in one
         * ResponseData. Blocking calls also pass it to callback.onResult, whether the request
         * succeeded or its error was mapped.
         */
        @JvmStatic
        fun addOtp(
            context: Context,
            serial: String?,
            otp: String?,
            pushDeviceId: String?,
            oauthToken: String?,
            tokenSecret: String?,
            isBlockingMethod: Boolean,
            callback: CommonConnectionCallBack?
        ): ResponseData? {
            val result = ResponseData()

            runCatching {
                val locale = DeviceUtil.getLocale(context)
                val deviceId = DeviceUtil.getUniqueDeviceId(context)
                val appId = ApplicationUtil.getUniqueApplicationId(
                    "YOUR_CONSUMER_KEY", deviceId
                )
                val timeStamp = DeviceUtil.getCorrectedTimeStamp(context)

                val params = mutableMapOf<String, String?>().apply {
                    put("app_id", appId)
                    // device_id here is the unique device id, whereas the login paths send the ace
                    // client id.
                    put("device_id", deviceId)
                    // put is used rather than putOptional, so a null pushDeviceId, serial or otp
                    // is stored in the map as null.
                    put("device_serial", pushDeviceId)
                    put("locale", locale)
                    put("mode", "otpadd_xauth")
                    put("oauth_consumer_key", "YOUR_CONSUMER_KEY")
                    put("oauth_nonce", SignatureEncoder.nonce(20))
                    put("oauth_signature_method", "HMAC_SHA1")
                    put("oauth_timestamp", timeStamp)
                    put("oauth_token", oauthToken?.let { SignatureEncoder.encode(it) })
                    put("oauth_version", "1.0")
                    put("os", encodedOsVersion)
                    put("serial", serial)
                    put("svc", LoginDefine.SVC)
                    put("userotp", otp)
                    put("version", responseType.version)

                    put(
                        "oauth_signature",
                        NidHmac.loginHmacSignature(
                            SignatureEncoder.toQueryString(this),
                            "YOUR_CONSUMER_SECRET",
                            tokenSecret
                        )
                    )
                }

                val ua = ApplicationUtil.getUserAgent(context)
                val cookie = NidCookieManager.getInstance().allNidCookie

                val nidApi = NidApiService.create()

                val url = "https://nid.naver.com/naver.oauth?${SignatureEncoder.toQueryString(params)}"

                if (!isBlockingMethod) {
                    CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                        setResponseDataStatFromException(result, throwable)
                        if (throwable is Exception) callback?.onExceptionOccured(throwable)
                    }).launch {
                        // CommonConnectionCallBack's onRequestStart takes no arguments.
                        callback?.onRequestStart()
                        val response = withContext(Dispatchers.IO) { registerOtpRequestCoroutine(nidApi, url, ua, cookie) }
                        val content = if (response.body() != null) response.body()?.string()
                        else response.errorBody()?.string()
                        result.setContent(content, response.headers().toMultimap())
                        callback?.onResult(result)
                    }
                    return null
                }
                runBlocking {
                    try {
                        val response = withContext(Dispatchers.IO) { registerOtpRequestCoroutine(nidApi, url, ua, cookie) }
                        val content = if (response.body() != null) response.body()?.string()
                        else response.errorBody()?.string()
                        result.setContent(content, response.headers().toMultimap())
                    } catch (e: Throwable) {
                        setResponseDataStatFromException(result, e)
                    }
                    // Called after the try, so on failure the callback sees the mapped stat.
                    callback?.onResult(result)
                }
            }.onFailure { e ->
                if (!isBlockingMethod) e.also { if (it is Exception) callback?.onExceptionOccured(it) }
                result.setResultCode(
                    ResponseData.ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : ${e.message.toString()}"
                )
            }

            return result
        }

        /**
         * Checks a list of ids. It returns null for a null list, within 600 seconds of the last
         * check unless isCallAlways is set, and in non-blocking mode. Otherwise it returns the
         * parsed body, which may itself be null. Exceptions in blocking mode are not caught here.
         */
        @JvmStatic
        fun checkConfidentId(
            context: Context,
            isCallAlways: Boolean,
            idList: List<String>?,
            isBlockingMethod: Boolean,
            callback: ServiceCallback<CheckConfidentIdDto>?
        ): CheckConfidentIdDto? {
            if (idList == null) return null
            val curTs = System.currentTimeMillis() / 1000

            // Timestamps are in seconds. With lastTryTs 1000 and curTs 1500, 1600 > 1500 so it
            // returns null; at curTs 1600 the check proceeds. This method reads the timestamp but
            // never writes it.
            val lastTryTs = NidLoginPreferenceManager.lastReqCheckConfidentId
            // at most one check every 600 seconds unless forced
            if (!isCallAlways && lastTryTs + 600 > curTs) return null
            // Fires on the caller's thread, before any network work and before the blocking or
            // non-blocking split.
            callback?.onRequestStart(idList)

            val cookies = NidCookieManager.getInstance().allNidCookie
            val ua = ApplicationUtil.getUserAgent(context)

            // For example, ["a", "b"] becomes "a,b".
            val ids = idList.joinToString(separator = ",")

            val nidApi = NidApiService.create()

            if (isBlockingMethod) {
                var response: Response<CheckConfidentIdDto>? = null
                // response is assigned inside the IO block and read after runBlocking returns.
                runBlocking { withContext(Dispatchers.IO) { response = CheckConfidentIdCoroutine(nidApi, ua, cookies, ids)() } }
                return response?.body()
            }
            CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                if (throwable is Exception) callback?.onExceptionOccured(throwable)
            }).launch {
                val response = withContext(Dispatchers.IO) { CheckConfidentIdCoroutine(nidApi, ua, cookies, ids)() }
                // Retrofit's body() is null for a non-2xx response, so onResult may receive null.
                callback?.onResult(response.body())
            }
            return null
        }

        /**
         * Requests a token. digit is sent as a string together with use=number and a preset
         * oauth_callback, and the request is signed with no token secret. It carries no version,
         * app id or device id. Result handling matches addOtp.
         */
        @JvmStatic
        fun requestToken(
            context: Context,
            digit: Int,
            isBlockingMethod: Boolean,
            callback: CommonConnectionCallBack?
        ): ResponseData? {
            val result = ResponseData()

            runCatching {
                val timeStamp = DeviceUtil.getCorrectedTimeStamp(context)

                val params = mutableMapOf<String, String?>().apply {
                    put("digit", digit.toString())
                    put("mode", "req_req_token")
                    // The callback value is stored already percent-encoded.
                    put(
                        "oauth_callback",
                        "http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish"
                    )
                    put("oauth_consumer_key", "YOUR_CONSUMER_KEY")
                    put("oauth_nonce", SignatureEncoder.nonce(20))
                    put("oauth_signature_method", "HMAC_SHA1")
                    put("oauth_timestamp", timeStamp)
                    put("use", "number")

                    put(
                        "oauth_signature",
                        NidHmac.loginHmacSignature(
                            SignatureEncoder.toQueryString(this),
                            "YOUR_CONSUMER_SECRET",
                            null
                        )
                    )
                }

                val ua = ApplicationUtil.getUserAgent(context)
                val cookie = NidCookieManager.getInstance().allNidCookie

                val nidApi = NidApiService.create()

                val url = "https://nid.naver.com/naver.oauth?${SignatureEncoder.toQueryString(params)}"

                if (!isBlockingMethod) {
                    CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                        setResponseDataStatFromException(result, throwable)
                        if (throwable is Exception) callback?.onExceptionOccured(throwable)
                    }).launch {
                        callback?.onRequestStart()
                        val response = withContext(Dispatchers.IO) { OtnNumberApiCall(nidApi, url, ua, cookie)() }
                        val content = if (response.body() != null) response.body()?.string()
                        else response.errorBody()?.string()
                        result.setContent(content, response.headers().toMultimap())
                        callback?.onResult(result)
                    }
                    return null
                }
                runBlocking {
                    try {
                        val response = withContext(Dispatchers.IO) { OtnNumberApiCall(nidApi, url, ua, cookie)() }
                        val content = if (response.body() != null) response.body()?.string()
                        else response.errorBody()?.string()
                        result.setContent(content, response.headers().toMultimap())
                    } catch (e: Throwable) {
                        setResponseDataStatFromException(result, e)
                    }
                    callback?.onResult(result)
                }
            }.onFailure { e ->
                if (!isBlockingMethod) e.also {
                    if (it is Exception) callback?.onExceptionOccured(it)
                }
                result.setResultCode(
                    ResponseData.ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : ${e.message.toString()}"
                )
            }

            return result
        }
    }

    /**
     * Tracks one pending key sequence across a cookie refresh. loadPbKeySeq copies the sequence
     * from preferences under the conditions below, and done moves it to the done slot and clears
     * the pending one. done writes pbKeySeq as it is, so calling it without a successful load
     * records null as done and still clears the pending value.
     */
    class PkeyReceivingSender(private val refreshReason: String, private val isBlockingMethod: Boolean) {
        var pbKeySeq: String? = null
            private set

        // a pending key is only sent for blocking "sso" refreshes
        fun loadPbKeySeq(): Boolean {
            // The comparison ignores case, so "SSO" also matches; non-blocking calls never load a
            // key.
            if ("sso".equals(refreshReason, ignoreCase = true) && isBlockingMethod) {
                val pendingPkeySendingSeq: String? = NidLoginPreferenceManager.keySendingNow
                // An empty pending value counts as none, and pbKeySeq is left unchanged.
                if (pendingPkeySendingSeq != null && pendingPkeySendingSeq.isNotEmpty()) {
                    pbKeySeq = pendingPkeySendingSeq
                    return true
                }
            }
            return false
        }

        fun done() {
            // The done slot receives the sequence first, then the pending slot is cleared.
            NidLoginPreferenceManager.keySendingDone = pbKeySeq
            NidLoginPreferenceManager.keySendingNow = null
        }
    }
}
