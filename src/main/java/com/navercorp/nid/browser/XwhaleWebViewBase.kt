/*
 * Activity that hosts an NidWebView. onCreate sets the layout, adds the back handler, then wires
 * URL filters, predicate listeners and state listeners, and reads a starting link URL from the
 * intent. linkUrl begins as that extra and is replaced by the loading listener whenever a page
 * starts. Pause and resume are passed on to the web view, and onDestroy tears it down before the
 * activity is destroyed. Back moves through web history first; when there is none, a second press
 * within 2 seconds finishes with resultCode.
 */
package com.navercorp.nid.browser

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import app.login.web.LoginUrlRouter
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.webkit.NidWebView
import com.navercorp.nid.webkit.WebLoadingState
import web.registry.UrlFilter

/**
 * XwhaleWebViewBase
 *
 */
open class XwhaleWebViewBase : NidActivityBase() {

    /**
     * Assigned in init, which onCreate runs, so the lifecycle methods that use it run after it is
     * set.
     */
    lateinit var webView: NidWebView
    private lateinit var wholeView: LinearLayout

    private var loginHelper: LoginUrlRouter? = null
    private var loginType: LoginType = LoginType.NONE

    /**
     * Passed to setResult when the back handler finishes the activity.
     */
    private var resultCode: Int = Activity.RESULT_CANCELED
    /**
     * Starting at 0 means the first back press with no history only records its time.
     */
    private var backPressedTime: Long = 0L
    var linkUrl: String? = null

    /**
     * onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.xwhale_webivew_base)
        onBackPressedDispatcher.addCallback(this, backCallback)
        // Must follow setContentView, because init looks up views by id.
        init()
    }

    /**
     * onDestroy
     */
    override fun onDestroy() {
        // The web view is stopped, detached and destroyed before the superclass cleanup runs.
        release()
        super.onDestroy()
    }

    /**
     * onPause
     */
    override fun onPause() {
        super.onPause()
        webView.onPause()
        hideProgress()
    }

    /**
     * onResume
     */
    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    /**
     * onStop
     */
    override fun onStop() {
        super.onStop()
        hideProgress()
    }

    /**
     * Example: with no history, a press at 10000 ms is later than 0 + 2000, so only the time is
     * stored. A press at 11500 is within 12000 and finishes the activity. A press at 12500 instead
     * restarts the window.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                val tempTime = System.currentTimeMillis()
                if (tempTime > backPressedTime + 2000L) {
                    backPressedTime = tempTime
                } else if (tempTime <= backPressedTime + 2000L) {
                    setResult(resultCode)
                    finish()
                }
            }
        }
    }

    /**
     * init
     */
    private fun init() {
        NidLog.d(TAG, "called init()")
        loginHelper = LoginUrlRouter(this)

        // The !! throws at once if the layout lacks either id.
        wholeView = findViewById<LinearLayout>(R.id.wholeView)!!
        webView = findViewById<NidWebView>(R.id.webView)!!
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        initUrlFilter()
        initWebStateListener()
        initDefaultData()
    }

    /**
     * register url filters and loading state handlers
     */
    private fun initUrlFilter() {
        NidLog.d(TAG, "called initUrlFilter()")

        // URLs matching UrlFilter("intent") are handed to XwhaleIntentUrlCallback.
        webView.addFilterListener(UrlFilter("intent"), XwhaleIntentUrlCallback(this))
        // Each call pairs a predicate with the callback it gates.
        webView.addPredicateListener(BaseViewCallbackW0(this), BaseViewListenerX0(this))
        webView.addPredicateListener(BaseViewCallbackY0(this), BaseViewListenerZ0(this))
        webView.addPredicateListener(BaseViewCallbackF0(this), BaseViewListenerG0(this))
        webView.addPredicateListener(XwhaleFourthUrlPredicate(this), XwhaleFourthUrlCallback(this))
        webView.addPredicateListener(BaseViewCallbackH0(this), BaseViewListenerI0(this))
        webView.addPredicateListener(BaseViewCallbackJ0(this), BaseViewListenerK0(this))
        webView.addPredicateListener(BaseViewCallbackL0(this), BaseViewListenerM0(this))

        // Two handlers are registered for PageFinished and two for PageStarted.
        webView.registerStateListener(
            WebLoadingState.PageFinished,
            BaseViewCallbackQ0(this),
            BaseViewListenerR0(this),
        )
        webView.registerStateListener(
            WebLoadingState.PageFinished,
            BaseViewCallbackN0(this),
            BaseViewListenerO0(),
        )

        webView.registerStateListener(
            WebLoadingState.PageStarted,
            BaseViewCallbackS0(this),
            BaseViewListenerT0(this),
        )
        webView.registerStateListener(
            WebLoadingState.PageStarted,
            BaseViewCallbackU0(this),
            BaseViewListenerV0(this),
        )
    }

    /**
     * init web loading state listener
     */
    private fun initWebStateListener() {
        NidLog.d(TAG, "called initWebStateListener()")
        // This listener keeps linkUrl equal to the most recently started page.
        webView.setLoadingStateListener(XwhaleLoadingStateListener(this))
    }

    /**
     * release
     */
    private fun release() {
        // Order matters here: loading stops, the view leaves wholeView, child views are removed,
        // the cache is cleared, and destroy comes last.
        with(webView) {
            stopLoading()
            wholeView.removeView(getView())
            removeAllViews()
            clearCache(true)
            destroy()
        }
    }

    /**
     * init default data
     */
    private fun initDefaultData() {
        NidLog.d(TAG, "called initDefaultData()")

        // getStringExtra returns null when the extra is absent, so linkUrl may stay null until a
        // page starts.
        linkUrl = intent.getStringExtra(LINK_URL_STRING)
        NidLog.d(TAG, "initDefaultData() | url : $linkUrl")
    }

    /**
     * logout callback
     */
    private val logoutCallback = object : LogoutEventCallback {
        override fun onLogoutStart() {
            showProgress(R.string.nloginglobal_signin_logging_out, null)
        }

        override fun onLogoutResult(isSuccess: Boolean) {
            hideProgress()
            webView.reload()
        }
    }

    companion object {
        private const val TAG = "XwhaleWebViewBase"
        private const val LINK_URL_STRING = "LINK_URL_STRING"
    }
}
