/*
 * Abstraction over a web view for loading URLs, navigation and lifecycle calls, plus callbacks
 * keyed by loading state, URL filter or predicate. Many members share names with
 * android.webkit.WebView methods, so a WebView subclass gets them by inheritance.
 */
package web.view

import android.view.View
import com.navercorp.nid.webkit.WebLoadingState
import web.callback.LoadingCallback
import web.callback.LoadingPredicate
import web.callback.WebLoadingListener
import web.registry.UrlFilter

interface WebViewContract {
    fun bindJavascriptInterface(javascriptInterface: Any)
    fun loadUrl(url: String)
    fun reload()
    fun destroy()
    fun onPause()
    fun onResume()
    fun getUrl(): String?
    fun getView(): View
    fun setWebSettings(webSettings: Map<String, Any>)
    fun setLoadingStateListener(listener: WebLoadingListener)
    /**
     * AndroidWebView keeps the listener only for the PageStarted and PageFinished states.
     */
    fun registerStateListener(state: WebLoadingState, predicate: LoadingPredicate, listener: LoadingCallback)
    fun addFilterListener(filter: UrlFilter, listener: LoadingCallback)


    // 편의성 기능들
    fun canGoBack(): Boolean
    fun canGoForward(): Boolean
    fun goBack()
    fun goForward()
    fun stopLoading()
    fun addPredicateListener(predicate: LoadingPredicate, listener: LoadingCallback)
}
