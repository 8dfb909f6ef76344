/*
 * Declares Retrofit suspend calls for signing in, signing in with an entry-point header, deleting
 * a token, signing out and fetching an id list. Callers pass the request parameters as query maps.
 * Each call returns a Retrofit Response, so callers must check the HTTP status and body
 * themselves.
 */
package app.login.api

import com.navercorp.nid.login.data.remote.dto.ConfidentIdList
import com.navercorp.nid.login.data.remote.dto.DeleteToken
import com.navercorp.nid.login.data.remote.dto.LoginResult
import com.navercorp.nid.login.data.remote.dto.LogoutResult

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LoginApi {


    @Headers("Content-Type: application/json")
    @GET("/nidlogin.login")
    suspend fun login(@QueryMap params: Map<String, String?>?): Response<LoginResult>

    @Headers("Content-Type: application/json")
    @GET("/naver.oauth")
    suspend fun loginWithEntryPoint(
        @Header("X-LOGIN-ENTRYPOINT") entryPoint: String,
        @QueryMap params: Map<String, String?>?
    ): Response<LoginResult>

    @Headers("Content-Type: application/json")
    @GET("/naver.oauth")
    suspend fun deleteToken(@QueryMap params: Map<String, String?>): Response<DeleteToken>

    @GET("/nidlogin.logout")
    @Headers("Content-Type: application/json")
    suspend fun logout(@Header("Cookie") xWindowsCookie: String?, @QueryMap params: Map<String, String?>?): Response<LogoutResult>

    @GET("/login/ext/getSecretIDList")
    suspend fun getConfidentIdList(@Query("idlist") accountName: String?): Response<ConfidentIdList>
}
