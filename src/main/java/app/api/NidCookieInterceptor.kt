/*
 * For logged-in users, copies the login cookie into the Cookie header and extracts NID_SES and
 * NID_AUT from it as separate headers.
 */
package app.api

import app.util.CookieUtil

import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.cookie.NidCookieManager

import okhttp3.Interceptor
import okhttp3.Response

class NidCookieInterceptor : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		var request = chain.request()

		// Logged-out requests go through untouched, with no cookie headers.
		if (NidLoginManager.isLoggedIn()) {
			val rawCookie = NidCookieManager.getInstance().getCookie(NidCookieManager.getLoginUrl())
			// All three headers come from this single cookie read.
			request = request.newBuilder()
					.header("Cookie", CookieUtil.appendDomain(rawCookie))
					.header("NID_SES", CookieUtil.getCookieValue(rawCookie, "NID_SES"))
					.header("NID_AUT", CookieUtil.getCookieValue(rawCookie, "NID_AUT"))
					.method(request.method, request.body)
					.build()
		}

		return chain.proceed(request)
	}
}
