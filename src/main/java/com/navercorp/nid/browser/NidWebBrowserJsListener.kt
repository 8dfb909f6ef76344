/*
 * Bridge that JavaScript calls when joining has finished. It checks the JSON payload and whether
 * another simple-login account may be added, and closes the activity if either check fails.
 * Otherwise it reads the token, URL and status, closes a modal view if one was opened, and asks
 * the activity's view model for a login result.
 */
package com.navercorp.nid.browser

import android.webkit.JavascriptInterface
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.browser.webkit.js.OnNidApiJSListener
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.utils.NidJSONObject

class NidWebBrowserJsListener(
    private val activity: NidWebBrowserActivity,
) : OnNidApiJSListener {

    /**
     * The WebView calls this method from JavaScript, on a thread other than the main thread.
     */
    @JavascriptInterface
    override fun joinCompleted(_json: String?) {
        NidLog.d(TAG, "called window.nidapi.joinCompleted(json)")
        NidLog.d(TAG, "window.nidapi.joinCompleted(json) : $_json")

        // Picks a reason to stop, or null to go on. For example, a blank payload logs "json is
        // null." and finishes the activity.
        when {
            _json.isNullOrBlank() -> "json is null."
            !NidAccountManager.isAbleAddingSimpleLoginAccount(activity) -> "Simple login is 3."
            else -> null
        }?.let {
            NidLog.d(TAG, it)
            activity.finish()

            return
        }

        with(activity) {
            try {
                // The early return above rules out null or blank input here, and any parsing error
                // falls through to the catch.
                val json = NidJSONObject(_json!!)

                val loginToken = json.getStringOrNull(LOGIN_TOKEN)
                val url = json.getStringOrNull(URL)
                val status = json.getStringOrNull(STATUS)

                NidLog.d(TAG, "json[$LOGIN_TOKEN] : $loginToken")
                NidLog.d(TAG, "json[$URL] : $url")
                NidLog.d(TAG, "json[$STATUS] : $status")

                if (isCalledModalView) {
                    controller.close(null)
                }

                // A login is requested only when status equals "login" and a token is present. A
                // login status without a token does nothing and is not logged. Any other status is
                // only logged, and the activity stays open.
                if (status == LOGIN) {
                    if (loginToken != null) {
                        viewModel.requestLoginResult(loginToken)
                    }
                } else {
                    NidLog.d(TAG, "status is not login | status : $status")
                }
            } catch (e: Throwable) {
                NidLog.d(TAG, "json parsing failed.")
                activity.finish()
            }
        }
    }

    companion object {
        private const val TAG = "NidWebBrowserActivity"

        private const val LOGIN_TOKEN = "loginToken"
        private const val URL = "url"
        private const val STATUS = "status"
        private const val LOGIN = "login"
    }
}
