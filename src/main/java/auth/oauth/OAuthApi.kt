package auth.oauth

import com.navercorp.nid.browser.data.remote.model.NidWebBrowserOAuthResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The sign-in server's OAuth endpoint as the web page screen calls it (the signed parameters of
 * NidWebBrowser's join sign-in go in the query).
 */
interface OAuthApi {
    @GET("naver.oauth")
    suspend fun fetchOAuthResponse(@QueryMap parameters: Map<String, String>): Response<NidWebBrowserOAuthResponse>
}
