/*
 * Platform WebView that implements WebViewContract. The init block turns on JavaScript and DOM
 * storage, turns off file access and appends the app's user agent. Callers register callbacks in
 * three CallbackRegistry instances: two keyed by page-start or page-finish state, and one for URL
 * filters and predicates. Methods that WebView already has, such as reload, goBack and getUrl,
 * satisfy the contract by inheritance. The loading-state listener is called only from destroy.
 */
package web.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebView
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.cookie.WebkitCookieManager
import com.navercorp.nid.utils.ApplicationUtil
import com.navercorp.nid.webkit.WebLoadingState
import web.callback.LoadingCallback
import web.callback.LoadingPredicate
import web.callback.WebLoadingListener
import web.registry.CallbackRegistry
import web.registry.UrlFilter

/**
 * Android 시스템 기본 WebkitCookie를 이용하는 뷰
 */
class AndroidWebView(
    context: Context
) : WebView(context), WebViewContract {
    companion object {
        private const val TAG = "AndroidWebView"
    }

    /**
     * Set through setLoadingStateListener and null until then, so the call in destroy is skipped
     * when no listener was set.
     */
    private var loadingStateListener: WebLoadingListener? = null
    private val cookieManager = WebkitCookieManager()
    /**
     * Holds both URL-filter entries from addFilterListener and predicate entries from
     * addPredicateListener.
     */
    private val filterHandler = CallbackRegistry()
    private val pageStartedHandler = CallbackRegistry()
    private val pageFinishedHandler = CallbackRegistry()
    /**
     * Starts at Initial and changes only in destroy, where it becomes Destroyed.
     */
    private var loadingState: WebLoadingState = WebLoadingState.Initial

    init {
        NidLog.d(TAG, "called init block")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.setAllowFileAccess(false)
        // Appends, with a space, to the default string already in settings rather than replacing
        // it.
        settings.userAgentString += " " + ApplicationUtil.getUserAgent(context)
    }

    override fun registerStateListener(
        state: WebLoadingState,
        predicate: LoadingPredicate,
        listener: LoadingCallback
    ) {
        // Only PageStarted and PageFinished have a registry. For any other state the listener is
        // dropped without notice.
        when(state) {
            WebLoadingState.PageStarted -> {
                pageStartedHandler.add(predicate, listener)
            }
            WebLoadingState.PageFinished -> {
                pageFinishedHandler.add(predicate, listener)
            }
            else -> {
                return
            }
        }
    }

    override fun addFilterListener(
        filter: UrlFilter,
        listener: LoadingCallback
    ) {
        filterHandler.addFilter(filter, listener)
    }

    @SuppressLint("JavascriptInterface")
    override fun bindJavascriptInterface(jsInterface: Any) {

    }

    override fun addPredicateListener(
        predicate: LoadingPredicate,
        listener: LoadingCallback
    ) {
        filterHandler.add(predicate, listener)
    }

    /**
     * The listener is told after the platform view is destroyed, with an empty URL and progress 0.
     */
    override fun destroy() {
        super.destroy()
        loadingState = WebLoadingState.Destroyed
        getUrl()
        loadingStateListener?.onLoadingStateChanged("", loadingState, 0)
    }

    /**
     * The WebView is itself the View, so callers can add it to a layout directly.
     */
    override fun getView(): View {
        return this
    }

    override fun loadUrl(url: String) {
        NidLog.d(TAG, "called loadUrl() | url : $url")
        super.loadUrl(url)
    }

    override fun setLoadingStateListener(listener: WebLoadingListener) {
        this.loadingStateListener = listener
    }

    override fun setWebSettings(webSettings: Map<String, Any>) {

    }
}
