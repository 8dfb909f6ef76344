/*
 * Fetches the OAuth login result and saves the response's cookies for the request URL before
 * checking whether the call succeeded.
 */
package com.navercorp.nid.browser.data.remote

import auth.oauth.OAuthApi
import com.navercorp.nid.browser.data.remote.model.NidWebBrowserOAuthResponse
import com.navercorp.nid.login.cookie.NidCookieManager

class NidWebBrowserDataSource(private val api: OAuthApi) {

    suspend fun getLoginResult(parameters: Map<String, String>): NidWebBrowserOAuthResponse? {
        val response = api.fetchOAuthResponse(parameters)
        val url = response.raw().request.url
        // Cookies are stored even when the response fails, so a failed login can still change the
        // cookie store.
        val cookies = NidCookieManager.getInstance().getCookieFromHeader(response.headers().toMultimap())
        NidCookieManager.getInstance().setCookie(url.toString(), cookies)
        // A non-successful response yields null rather than its body.
        if (response.isSuccessful) {
            return response.body()
        }
        return null
    }

}
