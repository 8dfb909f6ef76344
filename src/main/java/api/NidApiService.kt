package api

import android.net.Uri
import com.navercorp.nid.base.network.NidRetrofit
import com.navercorp.nid.base.network.interceptor.LoggingInterceptor
import com.navercorp.nid.base.network.interceptor.UserAgentInterceptor
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url
import java.util.concurrent.TimeUnit

/**
 * The sign-in server's requests as NidRepository sends them: most take the full request URL
 * (its parameters already signed), the User-Agent, the login cookies and the entry point.
 * Answers are returned raw; the caller reads the body (XML) and the Set-Cookie headers.
 */
interface NidApiService {

    @GET
    suspend fun login(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
        @Header(ENTRY_POINT) entryPoint: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun requestLogin(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
        @Header(ENTRY_POINT) entryPoint: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun requestSnsTokenLogin(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
        @Header(ENTRY_POINT) entryPoint: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun getTokenLogin(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
        @Header(ENTRY_POINT) entryPoint: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun logout(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun deleteToken(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun requestAuth2nd(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun requestAuth2ndWithEntryPoint(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
        @Header(ENTRY_POINT) entryPoint: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun registerOtp(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun requestOtnNumber(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun otnNumber(
        @Url url: String?,
        @Header("User-Agent") userAgent: String?,
        @Header("Cookie") cookie: String?,
    ): Response<ResponseBody>

    /**
     * Refreshes the login cookies: the last and current request times (seconds), the pending key
     * sequence, why it is asked, and the device id.
     */
    @GET("nidlogin.login?mode=refresh_cookie")
    suspend fun refreshCookie(
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
        @Query("last_req_ts") lastRequestTs: String,
        @Query("cur_ts") currentTs: String,
        @Query("pbkey_seq") pbKeySeq: String?,
        @Query("reason") reason: String,
        @Query("device_id") deviceId: String?,
    ): Response<ResponseBody>

    /** Which of the ids have a confident id (JSON). */
    @GET("login/ext/getSecretIDList")
    suspend fun checkConfidentId(
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
        @Query("idlist") idList: String,
    ): Response<CheckConfidentIdDto>

    companion object {
        const val ENTRY_POINT = "X-LOGIN-ENTRYPOINT"

        /** The sign-in host, e.g. "https://host/". */
        @JvmStatic
        fun baseUrl(): String {
            val uri = Uri.parse(NaverLoginConnection.SSL_LOGIN_URL)
            return "${uri.scheme}://${uri.host}/"
        }

        @JvmStatic
        @JvmOverloads
        fun create(timeout: Int = LoginDefine.TIMEOUT): NidApiService {
            val client = OkHttpClient.Builder()
                .connectTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
                .followRedirects(false)
                .addNetworkInterceptor(UserAgentInterceptor())
                .addInterceptor(LoggingInterceptor())
                .build()
            return NidRetrofit.create(NidApiService::class.java, client, baseUrl())
        }
    }
}
