/*
 * Hosts a web view for sign-in and account pages, sets it up from the launching intent, and
 * reports the outcome to the caller through setResult before finishing. onCreate reads the extras
 * into fields, then sets up the web view for one of two engines: an Android client pair, or
 * URL-filter, predicate and page-state listeners. Last, it loads the stored URL. Login outcomes
 * arrive either through loginCallback, which LoginWebViewClient receives, or through the view
 * model's isLoginCompleted LiveData. Each path sets a result and then either loads a follow-up URL
 * or finishes. File-chooser callbacks are held in fields until onActivityResult completes them.
 */
package com.navercorp.nid.browser

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.layout.binding.WebBrowserActivityBinding
import app.login.web.LoginUrlRouter
import app.service.ServiceBridge
import browser.BrowserChromeClient
import browser.LoginWebViewClient
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityRequestCode
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.browser.ui.viewmodel.NidWebBrowserViewModel
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.ui.widget.NidWebBrowserNavigationView
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.webkit.NidWebView
import com.navercorp.nid.webkit.WebLoadingState
import web.registry.UrlFilter

class NidWebBrowserActivity : NidActivityBase() {
    private lateinit var binding: WebBrowserActivityBinding

    private var userAgent: String? = null
    private var url: String? = null

    /**
     * Set from the IS_FOR_LOGIN extra. When true, the download listener opens nothing, and
     * initDefaultData also reads the login type and id from the intent.
     */
    var isLoginWebView = false
    /**
     * Read and cleared in onActivityResult for request codes other than the two file-chooser
     * codes. When true, the page reloads only if the user is logged in; when false, it reloads
     * every time.
     */
    var needsReload = false
    var isIdpJoinCompleted = false

    /**
     * Single-URI file-chooser callback. onActivityResult hands it one value and then clears it, so
     * each stored callback receives at most one result.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Multi-URI file-chooser callback. It is public so other classes can store it;
     * onActivityResult completes it with FileChooserParams.parseResult and clears it.
     */
    var uploadMessageArray: ValueCallback<Array<Uri>>? = null

    internal val viewModel by viewModels<NidWebBrowserViewModel>()

    var loginType: LoginType = LoginType.NONE
    var loginId: String? = null
    /**
     * Comes from the "isCalledModalView" extra, which createModalIntent sets. On a successful
     * login in initObserver, a true value also calls controller.start().
     */
    var isCalledModalView = false
    /**
     * Built lazily, so a ServiceBridge exists only once controller is first read.
     */
    internal val controller by lazy {ServiceBridge(this)}

    private val loginHelper = LoginUrlRouter(this)

    /**
     * Passed to LoginWebViewClient. It shows a logging-out message on start. On the result it
     * hides the message and reloads the page, whether or not logout succeeded.
     */
    private val logoutCallback = object:LogoutEventCallback{
        override fun onLogoutResult(success: Boolean) {
            this@NidWebBrowserActivity.hideProgress()
            binding.webView.reload()
        }

        override fun onLogoutStart() {
            this@NidWebBrowserActivity.showProgress(R.string.nloginglobal_signin_logging_out, null)
        }
    }

    /**
     * Passed to LoginWebViewClient together with logoutCallback. It turns login results into an
     * activity result, a follow-up page load, or finish().
     */
    private val loginCallback = object : NaverLoginConnectionDefaultCallBack(this) {
        override fun onRequestStart(loginType: LoginType?, tryId: String?) {
            super.onRequestStart(loginType, tryId)
            this@NidWebBrowserActivity.showProgress(R.string.nloginglobal_signin_signing_in, null)
        }
        override fun onResult(loginType: LoginType?, tryId: String?, loginResult: LoginResult) {
            super.onResult(loginType, tryId, loginResult)

            NidLog.i(TAG, "called onResult(loginType, tryId, loginResult)")
            NidLog.i(TAG, "onResult(loginType, tryId, loginResult) | loginType : $loginType")
            NidLog.i(TAG, "onResult(loginType, tryId, loginResult) | tryId : $tryId")
            NidLog.i(TAG, "onResult(loginType, tryId, loginResult) | loginResult : $loginResult")

            // Progress is hidden before any branch, so every outcome, including an early return,
            // clears the signing-in message.
            this@NidWebBrowserActivity.hideProgress()

            val webView: NidWebView = binding.webView
            // A non-empty in-app URL keeps the activity open in both branches below; the page is
            // loaded instead of calling finish().
            val url: String? = loginResult.mLoginResultInfo.mInAppViewUrl
            if (loginResult.isLoginSuccess) {
                with(this@NidWebBrowserActivity) {
                    // If building the result intent throws, the fallback still returns RESULT_OK,
                    // without extras, so the caller sees a success either way.
                    runCatching {
                        // When the caller is one of the id-selecting activities, the result also
                        // carries the account's effective id under "selected_id".
                        if (NLoginGlobalUIManager.isCalledFromSelectingIdActivities(this)) {
                            NidLog.i(TAG, "onResult() | isCalledFromSelectingIdActivities")
                            val intent = Intent()
                            intent.putExtra(
                                "selected_id",
                                loginResult.mAccountInfo.mEffectiveId
                            )
                            intent.putExtra("IS_LOGIN_SUCCESS", true)
                            setResult(Activity.RESULT_OK, intent)
                            NidLog.i(TAG, "onResult() | setResult(RESULT_OK, intent)")
                        } else {
                            NidLog.i(TAG, "onResult() | setResult(RESULT_OK)")
                            val intent = Intent()
                            intent.putExtra("IS_LOGIN_SUCCESS", true)
                            setResult(Activity.RESULT_OK, intent)
                        }
                    }.onFailure {
                        NidLog.i(TAG, "onResult() | setResult(RESULT_OK) in onFailure")
                        setResult(Activity.RESULT_OK)
                    }
                    // The success result is already set here, so loading the in-app URL leaves it
                    // in place until the activity finishes later. With no URL, control falls
                    // through to finish().
                    if (url?.isNotEmpty() == true) {
                        NidLog.i(TAG, "onResult() | url is not empty")
                        loadUrl(url)
                        return
                    }
                    NidLog.i(TAG, "onResult() | finish")
                }
            } else {
                runCatching {
                    // On an XML parse failure whose body contains "html", the raw response is
                    // rendered at the current page URL and the activity stays open. Any exception
                    // in this block is only logged, and handling continues below.
                    if (LoginResult.LoginResultType.XML_PARSING_FAIL == loginResult.mLoginResultInfo.mResultCode) {
                        if (loginResult.mContent.contains("html")) {
                            NidLog.i(TAG, "onResult() | content contains html")
                            val mContent: String = loginResult.mContent
                            webView.loadDataWithBaseUrl(
                                webView.getUrl(),
                                mContent,
                                "text/html",
                                null,
                                null
                            )
                            return
                        }
                    } else {
                        Unit
                    }
                }.onFailure {
                    NidLog.i(TAG, "xml parsing fail : ${it.message}")
                }
                val msg: String? = loginResult.mLoginResultInfo.mResultText
                NidLog.i(TAG, "onResult() | msg : $msg")
                // A failed login with an in-app URL loads that page and sets no result.
                if (url?.isNotEmpty() == true) {
                    NidLog.i(TAG, "onResult() | url is not empty")
                    loadUrl(url)
                    return
                }
                // A failure message produces NID_WEB_VIEW_AUTH_FAIL with the result code, title
                // and text, and the activity finishes. With no message and no URL, the activity
                // stays on the current page and sets no result.
                if (msg?.isNotEmpty() == true) {
                    NidLog.i(TAG, "onResult() | msg is not empty")
                    val authIntent = Intent()
                    authIntent.putExtra(" RESULT_CODE", loginResult.mLoginResultInfo.mResultCode)
                    authIntent.putExtra(" RESULT_TITLE", loginResult.mLoginResultInfo.mResultTitle)
                    authIntent.putExtra(" RESULT_TEXT", loginResult.mLoginResultInfo.mResultText)
                    setResult(NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL, authIntent)
                } else {
                    return
                }
            }
            this@NidWebBrowserActivity.finish()
        }
    }

    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val vCallback: ValueCallback<Uri>?
        val buff: ValueCallback<Array<Uri>>?
        var result: Uri? = null
        if (requestCode == NidActivityRequestCode.FILE_CHOOSE) {
            if (uploadMessage != null) {
                // A cancelled pick or missing data delivers null, so the page's chooser still gets
                // its one answer.
                if (data != null && resultCode == RESULT_OK) {
                    result = data.data
                }
                vCallback = uploadMessage
                vCallback?.onReceiveValue(result)
                uploadMessage = null
                return
            }
            return
        }
        if (requestCode == NidActivityRequestCode.FILE_CHOOSE_LOLLOPOP) {
            if (uploadMessageArray != null) {
                buff = uploadMessageArray
                // parseResult turns the result code and intent into the selected URIs, or null
                // when the pick was not OK.
                buff?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
                uploadMessageArray = null
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
            // Worked case: needsReload true and user logged out clears the flag and skips the
            // reload; the next return with the same state then reloads, because the flag is now
            // false.
            val noReload = needsReload
            NidLog.d(
                TAG,
                "no reload? " + noReload + ", isLoggedIn? : " + NidLoginManager.isLoggedIn()
            )
            if (needsReload) {
                val loggedIn = NidLoginManager.isLoggedIn()
                needsReload = false
                if (!loggedIn) {
                    return
                }
            }
            this.binding.webView.reload()
        }
    }

    /**
     * Back steps through the web view's history first and leaves the activity only when no earlier
     * page remains.
     */
    override fun onBackPressed() {
        val webView: NidWebView = binding.webView
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NidLog.d(TAG, "called onConfigurationChanged()")
        NidLog.d(TAG, "onConfigurationChanged() | newConfig : $newConfig")
    }

    /**
     * Order matters here. requestWindowFeature must come before setContentView. initDefaultData
     * must run before setWebView, which reads userAgent. The URL is loaded last, so the first page
     * already passes through the clients and listeners registered above.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = WebBrowserActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.loadingBar.visibility = View.GONE
        initDefaultData()
        setWebView(binding.webView)
        setNavigator(binding.webView, binding.navigation)
        setResizeListener()
        // The JavaScript interface is bound only when AppUtil.isNaverApp() returns true.
        if (AppUtil.isNaverApp()) {
            binding.webView.bindJavascriptInterface(NidWebBrowserJsListener(this))
        }
        initObserver()

       setForceDark()

        // With no LINK_URL_STRING extra, url stays null and no page is loaded at startup.
        url?.let {
            NidLog.d(TAG, "loadUrl : $it")
            loadUrl(it)
        }
    }

    /**
     * Stops loading and removes the web view from its container before clearing its cache and
     * destroying it.
     */
    override fun onDestroy() {
        with(binding.webView){
            stopLoading()
            binding.container.removeView(this)
            removeAllViews()
            clearCache(true)
            destroy()
        }
        super.onDestroy()
    }

    /**
     * Clears the cache and destroys the web view again when the activity's window detaches.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        with(binding.webView){
            removeAllViews();
            clearCache(true);
            destroy();
        }
    }

    override fun onPause() {
        super.onPause()
        this.binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the web view's timers as well as the view itself; onPause pauses only the view.
        binding.webView.resumeTimers()
        binding.webView.onResume()
    }

    private fun setWebView(web: NidWebView) {
        NidLog.d(TAG, "called setWebView()")
        // isSystemEngine picks between two setups. The system engine gets a client pair; the other
        // engine gets filter, predicate and state listeners.
        if (web.isSystemEngine()) {
            NidLog.d(TAG, "called setAndroidWebView()")
            setAndroidWebView(web)
        } else {
            NidLog.d(TAG, "called setXwhaleWebView()")
            setXwhaleWebView(web)

        }
    }

    private fun setAndroidWebView(web: NidWebView) {
        // A custom user agent replaces the default only when the USER_AGENT extra was non-empty.
        if (!TextUtils.isEmpty(this.userAgent)) {
            web.settings?.setUserAgentString(this.userAgent)
        }
        // LoginWebViewClient gets both callbacks, so login and logout pages report back to this
        // activity.
        web.setWebViewClient(
            LoginWebViewClient(
                this, binding.webView, logoutCallback, loginCallback
            )
        )
        web.setWebChromeClient(BrowserChromeClient(this))
        web.setDownloadListener(this.downloadListener)
    }

    private fun setNavigator(
        web: NidWebView,
        navigationView: NidWebBrowserNavigationView
    ) {
        NidLog.d(TAG, "called setNavigator()")
        // Navigation bar actions are handed to a NavigationActionListener bound to this web view
        // and activity.
        navigationView.setCallback(
            NavigationActionListener(
                web, this
            )
        )
    }

    /**
     * Downloads open an ACTION_VIEW intent with the URL and MIME type, except in login web views,
     * where nothing is launched. If no activity accepts the typed intent, it retries with only the
     * data URI; setting data clears the type. A second failure is printed and swallowed.
     */
    private val downloadListener = DownloadListener {
            url: String?, _: String?, _: String?, mimetype: String?, _: Long ->
        val intent: Intent = Intent("android.intent.action.VIEW").apply {
            setDataAndType(Uri.parse(url), mimetype)
        }
        NidLog.d(TAG, "CAPTCHA maybe!!! url : $url, mimetype : $mimetype")
        if (!this@NidWebBrowserActivity.isLoginWebView) {
            try {
                this@NidWebBrowserActivity.startActivity(intent)
            } catch (e: Throwable) {
                e.printStackTrace()
                try {
                    intent.data = Uri.parse(url)
                    this@NidWebBrowserActivity.startActivity(intent)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun setXwhaleWebView(web: NidWebView) {
        NidLog.d(TAG, "called setUrlFilter()")
        // URLs matching UrlFilter("intent") go to NidWebBrowserIntentUrlCallback instead of
        // loading normally.
        web.addFilterListener(UrlFilter("intent"), NidWebBrowserIntentUrlCallback(this))
        // Each addPredicateListener call pairs a predicate with the listener run when it matches.
        web.addPredicateListener(
            ActivityCallbackW(this),
            ActivityListenerX(this)
        )
        web.addPredicateListener(
            ActivityCallbackY(this),
            ActivityListenerZ(this)
        )
        web.addPredicateListener(
            NidWebBrowserFirstUrlPredicate(this),
            NidWebBrowserFirstUrlCallback(this)
        )
        web.addPredicateListener(
            NidWebBrowserSecondUrlPredicate(this),
            NidWebBrowserSecondUrlCallback(this)
        )
        web.addPredicateListener(
            ActivityCallbackF(this),
            ActivityListenerG(this)
        )
        web.addPredicateListener(
            ActivityCallbackH(this),
            ActivityListenerI(this)
        )
        web.addPredicateListener(
            ActivityCallbackJ(this),
            ActivityListenerK(this)
        )
        web.addPredicateListener(
            ActivityCallbackL(this),
            ActivityListenerM(this)
        )
        // Two listeners are registered for PageFinished and two for PageStarted. WebViewListenerO
        // receives the web view rather than the activity.
        web.registerStateListener(
            WebLoadingState.PageFinished,
            ActivityCallbackN(this),
            WebViewListenerO(web)
        )
        web.registerStateListener(
            WebLoadingState.PageFinished,
            ActivityCallbackQ(this),
            ActivityListenerR()
        )
        web.registerStateListener(
            WebLoadingState.PageStarted,
            ActivityCallbackS(this),
            ActivityListenerT(this)
        )
        web.registerStateListener(
            WebLoadingState.PageStarted,
            ActivityCallbackU(this),
            ActivityListenerV(this)
        )
        NidLog.d(TAG, "called setWebStateListener()")
    }

    // Hides the navigation bar while the soft keyboard takes up the screen.
    private fun setResizeListener() {
        NidLog.d(TAG, "called setResizeListener()")
        val container: LinearLayout = binding.container
        val navigaionView: NidWebBrowserNavigationView = binding.navigation

        container.getViewTreeObserver().addOnGlobalLayoutListener({
            // The keyboard threshold is 100 px, or one seventh of the root height above 1000 px.
            // Example: root 2400 gives a threshold of 342; a visible frame 1400 tall gives a
            // difference of 1000, which exceeds 342, so the bar is hidden.
            val rootViewHeight = container.rootView.height
            var minLcdRatio = 100
            if (rootViewHeight > 1000) {
                minLcdRatio = rootViewHeight / 7
            }

            val r = Rect()
            container.getWindowVisibleDisplayFrame(r)
            val heightDiff = rootViewHeight - (r.bottom - r.top)
            navigaionView.visibility = if (heightDiff > minLcdRatio) View.GONE else View.VISIBLE
        })
    }

    /**
     * The system engine loads directly on the calling thread. The other engine's load goes through
     * runOnUiThread, which runs immediately when the caller is already on the UI thread and is
     * posted otherwise.
     */
    private fun loadUrl(url: String) {
        NidLog.d(TAG, "called loadUrl(url) : $url")
        val web: NidWebView = binding.webView
        if (web.isSystemEngine()) {
            NidLog.d(TAG, "loadUrl(url) in AndroidWebView")
            web.loadUrl(url)
            return
        }
        runOnUiThread(
            Runnable {
                NidLog.d(TAG, "loadUrl(url) in XwhaleWebView")
                web.loadUrl(url)
            }
        )
    }

    private fun initObserver() {
        // Tied to this activity's lifecycle. Only a true value acts: success sets RESULT_OK with
        // IS_LOGIN_SUCCESS, failure sets RESULT_CANCELED, and both then finish.
        viewModel.isLoginCompleted.observe(this) { isLoginCompleted ->
            if (isLoginCompleted) {
                if (viewModel.isLoginSuccess()) {
                   if (isCalledModalView) controller.start()

                    val intent = Intent()
                    intent.putExtra("IS_LOGIN_SUCCESS", true)
                    setResult(RESULT_OK, intent)
                } else {
                    setResult(RESULT_CANCELED)
                }
                finish()
            }
        }
    }

    private fun initDefaultData() {
        NidLog.d(TAG, "called initDefaultData()")
        // Missing extras leave url and userAgent null and both flags false.
        val intent: Intent = getIntent()

        this.url = intent.getStringExtra("LINK_URL_STRING")
        this.userAgent = intent.getStringExtra("USER_AGENT")
        isLoginWebView = intent.getBooleanExtra("IS_FOR_LOGIN", false)
        isCalledModalView = intent.getBooleanExtra("isCalledModalView", false)

        NidLog.d(TAG, "initDefaultData() | url : " + this.url)
        NidLog.d(TAG, "initDefaultData() | mCustomUserAgent : " + this.userAgent)
        NidLog.d(TAG, "initDefaultData() | isLoginWebView : $isLoginWebView")
        if (this.isLoginWebView) {
            // A missing or unrecognised LOGIN_TYPE falls back to NONE if fromString throws.
            this.loginType = try {
                LoginType.fromString(intent.getStringExtra("LOGIN_TYPE"))
            } catch (e: Exception) {
                LoginType.NONE
            }
            this.loginId = intent.getStringExtra("LOGIN_ID")
            NidLog.d(TAG, "id : " + this.loginId)
            NidLog.d(TAG, "loginType : " + this.loginType)
        }
    }

    // Darkens web content when the device is in night mode.
    private fun setForceDark() {
        val loginWebView: NidWebView = binding.webView
        val settings: WebSettings? = loginWebView.settings
        // Applied only when the night bit of uiMode is set and the web view has settings. Each
        // feature is set only if the installed web view supports it, and the strategy lets the
        // page's own dark theme win over forced darkening.
        if (settings != null && (this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) != 0) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
            }
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                WebSettingsCompat.setForceDarkStrategy(
                    settings,
                    WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
                )
            }
        }
    }

    fun setLoadingProgress(progress: Int) {
        // Public, so other classes can drive the page-loading bar.
        binding.loadingBar.setProgress(progress)
    }

    fun setProgressVisibility(visibility: Int) {
        binding.loadingBar.visibility = visibility
    }

       /**
        * Only stores the value; nothing here loads it. onCreate reads url once at startup.
        */
       fun setUrl(url: String?) {
        NidLog.d(TAG, "called setUrl(url) : $url")
        this.url = url
    }

    companion object {
        private const val TAG = "NidWebBrowserActivity"

        fun createIntent(
            context: Context,
            linkUrl: String,
            isInjectFinishURL: Boolean,
            isLoginWebView: Boolean = false,
            id: String? = null,
            loginType: LoginType? = null,
            userAgent: String? = null
        ): Intent {
            var finalLinkUrl = linkUrl

            if (isInjectFinishURL) {
                val url = StringBuilder(linkUrl)
                // The first added parameter uses "?" unless the URL already contains one; every
                // later parameter uses "&".
                var append = "?"
                if (url.contains("?")) {
                    append = "&"
                }
                // These are substring checks, so "?ckey=" or "&ckey=" anywhere in the URL, even
                // inside another value, counts as present.
                if (!url.contains("&ckey=") && !url.contains("?ckey=")) {
                    url.append(append).append("ckey=").append(LoginDefine.LINK_URL_CKEY)
                    append = "&"
                }
                if (!url.contains("&rurl=") && !url.contains("?rurl=")) {
                    url.append(append).append("rurl=")
                        .append("http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish")
                    append = "&"
                }
                if (!url.contains("&url=") && !url.contains("?url=")) {
                    url.append(append).append("url=")
                        .append("http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish")
                    append = "&"
                }
                url.append(append).append("locale=").append(DeviceUtil.getLocale(context))

                finalLinkUrl = url.toString()
            }

            return Intent(context, NidWebBrowserActivity::class.java).apply {
                putExtra("LINK_URL_STRING", finalLinkUrl)
                // The user agent extra is written only when non-empty, matching the check in
                // setAndroidWebView.
                if (!userAgent.isNullOrEmpty()) {
                    putExtra("USER_AGENT", userAgent)
                }
                // Login extras go in only for login web views; initDefaultData reads them only
                // when IS_FOR_LOGIN is true.
                if (isLoginWebView) {
                    putExtra("IS_FOR_LOGIN", isLoginWebView)
                    putExtra("LOGIN_ID", id)
                    putExtra("LOGIN_TYPE", loginType?.value)
                }
            }
        }

        /**
         * Same intent as createIntent plus "isCalledModalView", which makes a successful login
         * also call controller.start().
         */
        fun createModalIntent(
            context: Context,
            linkUrl: String,
            isInjectFinishURL: Boolean,
            isLoginWebView: Boolean = false,
            id: String? = null,
            loginType: LoginType? = null,
            userAgent: String? = null
        ): Intent {
            return createIntent(context, linkUrl, isInjectFinishURL, isLoginWebView, id, loginType, userAgent).apply {
                putExtra("isCalledModalView", true)
            }
        }

    }
}
