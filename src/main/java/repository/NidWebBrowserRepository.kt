package repository

import com.navercorp.nid.browser.data.remote.model.NidWebBrowserOAuthResponse

/**
 * Where the web page screen gets the sign-in result for a login token a page handed it
 * (JoinXauthRepository asks the sign-in server).
 */
interface NidWebBrowserRepository {
    suspend fun requestJoinXauth(loginToken: String): NidWebBrowserOAuthResponse?
}
