/*
 * Routes a login WebView's page starts, navigations and errors through LoginUrlRouter and
 * IntentLauncher. For each URL, the code decides whether the page loads normally, goes to another
 * app, or ends NidWebBrowserActivity with a result. Navigation rules are tested in a fixed order,
 * so a URL matching several rules is handled by the first match. The activity's isLoginWebView
 * flag selects the branch that applies.
 */
package browser

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidActivityManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.webkit.NidWebView
import app.login.web.IntentLauncher
import app.login.web.LoginUrlRouter
import java.util.StringTokenizer

/**
 * logoutEventCallback is passed on only for URLs classified as 3. webAuthCallback is handed to
 * request2ndAuth.
 */
class LoginWebViewClient(private val activity : NidWebBrowserActivity, private val webView : NidWebView, private val logoutEventCallback : LogoutEventCallback,
        private val webAuthCallback : NaverLoginConnectionDefaultCallBack) : WebViewClient() {

    companion object {
        private const val TAG = "NidWebViewClient"
    }

    private val externalUrlHandler: IntentLauncher = IntentLauncher(activity)
    private val urlMatcher: LoginUrlRouter = LoginUrlRouter(activity)

    // Turns the "S.key=value" entries after "#Intent" into string extras of an intent.
    private fun parseIntentUrl(url : String) : Intent {
        // Adding 7 skips the seven characters of "#Intent" itself.
        val index = url.indexOf("#Intent", ignoreCase = false)
        val sub = url.substring(index + 7, url.length)
        val data = Intent()

        val tok1 = StringTokenizer(sub, ";")
        while (tok1.hasMoreElements()) {
            val name = tok1.nextToken()
            var equals = name.indexOf('=', ignoreCase = false)
            if (name.startsWith("S.") && equals != -1) {
                val key = name.substring(2, equals)
                // ++equals steps past the first '='. A value containing further '=' characters
                // keeps them.
                val value = name.substring(++equals)

                NidLog.d(TAG, "key: $key, value : $value")
                data.putExtra(key, value)
            }
        }
        return data
    }

    override fun onPageFinished(view : WebView?, url : String?) {
        super.onPageFinished(view, url)

        NidLog.d(TAG, "called onPageFinished()")
        NidLog.d(TAG, "onPageFinished() | url : $url")
        // This client only ever sets the flag to true and never resets it.
        if (urlMatcher.isIdpJoinCompleteUrl(url)) {
            activity.isIdpJoinCompleted = true
        }
        activity.setProgressVisibility(View.GONE)
    }

    override fun onPageStarted(view : WebView?, url : String?, favicon : Bitmap?) {
        NidLog.d(TAG, "called onPageStarted()")
        NidLog.d(TAG, "onPageStarted() | url : $url")
        // Execution continues past this block, so the login checks below still run for the same
        // URL.
        if (urlMatcher.isNaverHomeUrl(url)) {
            NidLog.d(TAG, "onPageStarted() | url is final")

            webView.stopLoading()
            activity.finish()
        }
        if (activity.isLoginWebView) {
            val processedUrl = urlMatcher.classifyLoginUrl(url)
            // Classes 1 and 2 mark the activity for reload, and any other positive class clears
            // the mark. Only class 3 hands logoutEventCallback to handleLoginUrl.
            if (processedUrl > 0) {
                if (processedUrl == 1 || processedUrl == 2) {
                    activity.needsReload = true
                } else {
                    activity.needsReload = false
                }

                val callback = if (processedUrl == 3) logoutEventCallback else null
                val handled = urlMatcher.handleLoginUrl(activity.isLoginWebView, url, callback)
                // When the router consumes the URL, the progress, URL and timer updates below are
                // skipped.
                if (handled) {
                    webView.stopLoading()
                    return
                }
            }
        }

        super.onPageStarted(view, url, favicon)
        activity.setProgressVisibility(View.VISIBLE)
        activity.setUrl(url)
        webView.resumeTimers()
    }

    /**
     * This overload runs only from API 23. Older devices reach the deprecated one below, which
     * hides the progress in the same way.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view : WebView?, request : WebResourceRequest?, error : WebResourceError?) {
        NidLog.d(TAG, "called onReceivedError(view, request, error)")

        NidLog.d(TAG, "onReceivedError() | errorCode : ${error?.errorCode}")
        NidLog.d(TAG, "onReceivedError() | errorDescription : $error")
        NidLog.d(TAG, "onReceivedError() | url : ${request?.url}")
        activity.setProgressVisibility(View.GONE)
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedError(view : WebView?, errorCode : Int, description : String?, failingUrl : String?) {
        NidLog.d(TAG, "called onReceivedError(view, errorCode, description, failingUrl)")
        NidLog.d(TAG, "onReceivedError() | errorCode : $errorCode")
        NidLog.d(TAG, "onReceivedError() | description : $description")
        NidLog.d(TAG, "onReceivedError() | failingUrl : $failingUrl")

        activity.setProgressVisibility(View.GONE)
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    /**
     * return 값으로 isConsumed 값을 내려주는 경우, 더 이상 url 을 가공하지 않는다.
     */
    override fun shouldOverrideUrlLoading(view : WebView?, originalUrl : String?) : Boolean {
        NidLog.d(TAG, "called shouldOverrideUrlLoading()")
        NidLog.d(TAG, "shouldOverrideUrlLoading() | url : $originalUrl")
        if (originalUrl == null) {
            return false
        }

        if (originalUrl.contains("intent://")) {
            NidLog.d(TAG, "open intent url")
            webView.stopLoading()

            val data = parseIntentUrl(originalUrl)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
            return true
        } else if (externalUrlHandler.isAllowedUrl(originalUrl)) {
            return externalUrlHandler.openUrl(originalUrl)
        } else if (urlMatcher.isUserUpdateSuccessUrl(originalUrl)) {
            webView.stopLoading()
            NidActivityManager.finishActivityIDPUpdateSuccess(activity)
            return true
        } else if (urlMatcher.isUserUpdateFailUrl(originalUrl)) {
            webView.stopLoading()
            activity.finish()
            return true
        } else if (urlMatcher.isJoinSuccessUrl(originalUrl)) {
            webView.stopLoading()
            NidActivityManager.finishActivityIDPJoinSuccess(activity)
            return true
        } else if (urlMatcher.isJoinRequestUpdateUrl(originalUrl)) {
            webView.stopLoading()
            NidActivityManager.finishActivityIDPJoinAndNeedUpdate(activity)
            return true
        } else if (urlMatcher.isSoundCaptchaWavUrl(originalUrl)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(originalUrl), "audio/*")
            activity.startActivity(intent)
            return true
        } else if (urlMatcher.isConfirmUrl(originalUrl)) {
            webView.stopLoading()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            return true
        } else if (activity.isLoginWebView) {
            if (urlMatcher.isNaverHomeUrl(originalUrl)) {
                NidLog.d(TAG, "shouldOverrideUrlLoading() FINISH url: $originalUrl")

                webView.stopLoading()
                activity.finish()
                return true
            } else if (urlMatcher.classifyLoginUrl(originalUrl) == 2) {
                NidAppContext.toast(R.string.nloginglobal_signin_not_support_otn)
                return true
            } else if (urlMatcher.isNidUrl(originalUrl)) {
                NidLog.d(TAG, "id = " + activity.loginId)
                NidLog.d(TAG, "loginType = " + activity.loginType)

                // The activity's loginId and loginType, false, and a BROWSER entry point built
                // from this URL are passed on. The outcome goes to webAuthCallback.
                NaverLoginConnection.request2ndAuth(activity, originalUrl, activity.loginId, activity.loginType, false,
                        NidLoginEntryPoint(NidLoginEntryPoint.Type.BROWSER, originalUrl), webAuthCallback)
                return true
            }
        } else {
            // This mirrors onPageStarted without stopLoading, because returning true already
            // cancels this navigation.
            val processedUrl = urlMatcher.classifyLoginUrl(originalUrl)
            if (processedUrl > 0) {
                if (processedUrl == 1 || processedUrl == 2) {
                    activity.needsReload = true
                } else {
                    activity.needsReload = false
                }

                val callback = if (processedUrl == 3) logoutEventCallback else null
                val handled = urlMatcher.handleLoginUrl(activity.isLoginWebView, originalUrl, callback)
                if (handled) {
                    return true
                }
            }
        }

        if (urlMatcher.openMailOrPhoneUrl(originalUrl)) {
            return true
        }

        // Any URL that no rule claimed is loaded explicitly and true is returned. If view is null,
        // nothing loads.
        view?.loadUrl(originalUrl)
        return true
    }
}
