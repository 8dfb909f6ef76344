/*
 * Wraps a web view engine in a LinearLayout and forwards the WebViewContract calls to it. The
 * engine comes from WebViewFactory, or from a plain AndroidWebView if the factory throws, and the
 * init block adds the engine's view as a full-size child. Methods outside the contract act only
 * when the engine is an AndroidWebView; otherwise they do nothing, or settings returns null.
 */
package com.navercorp.nid.webkit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.log.SafetyStackTracer
import web.callback.LoadingCallback
import web.callback.LoadingPredicate
import web.callback.WebLoadingListener
import web.registry.UrlFilter
import webcore.WebViewFactory
import web.view.AndroidWebView
import web.view.WebViewContract

class NidWebView : LinearLayout, WebViewContract {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Property initializers run after the superclass constructor, so context is already set here;
     * a factory failure is logged and the system engine is used instead.
     */
    private val engine: WebViewContract = try {
        WebViewFactory.create(context)
    } catch (error: Exception) {
        SafetyStackTracer.print(TAG, error)
        AndroidWebView(context)
    }

    /**
     * Runs after engine is assigned because it comes later in the class body; placed above the
     * property, it would read engine before it is set.
     */
    init {
        NidLog.d(TAG, "called init {}")
        addView(engine.getView())
    }

    /**
     * Listeners and filters are registered on the engine directly, so they follow whichever engine
     * was picked at construction.
     */
    override fun registerStateListener(state: WebLoadingState, predicate: LoadingPredicate, listener: LoadingCallback) {
        engine.registerStateListener(state, predicate, listener)
    }

    /**
     * Each child added through this overload is sized to fill the layout, replacing any params it
     * had; the engine view added in init takes this path.
     */
    override fun addView(child: View) {
        NidLog.d(TAG, "called addView()")
        child.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        super.addView(child)
    }

    override fun addFilterListener(filter: UrlFilter, listener: LoadingCallback) {
        engine.addFilterListener(filter, listener)
    }

    override fun bindJavascriptInterface(jsInterface: Any) {
        engine.bindJavascriptInterface(jsInterface)
    }

    override fun canGoBack(): Boolean {
        return engine.canGoBack()
    }

    override fun canGoForward(): Boolean {
        return engine.canGoForward()
    }

    override fun addPredicateListener(predicate: LoadingPredicate, listener: LoadingCallback) {
        engine.addPredicateListener(predicate, listener)
    }

    override fun destroy() {
        engine.destroy()
    }

    fun clearCache(includeDiskFiles: Boolean) {
        // This and the other system-only methods below silently do nothing for a non-system
        // engine; callers can check isSystemEngine first.
        if (engine is AndroidWebView) {
            engine.clearCache(includeDiskFiles)
        }
    }

    fun isSystemEngine(): Boolean {
        return engine is AndroidWebView
    }

    fun loadDataWithBaseUrl(
        baseUrl: String?, data: String, mimeType: String?,
        encoding: String?, historyUrl: String?
    ) {
        if (engine is AndroidWebView) {
            engine.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        }
    }

    /**
     * Null whenever the engine is not the system one, so callers must handle a missing
     * WebSettings.
     */
    val settings: WebSettings?
        get() = if (engine is AndroidWebView) {
            engine.settings
        } else {
            null
        }

    override fun getUrl(): String? {
        return engine.getUrl()
    }

    override fun getView(): View {
        return engine.getView()
    }

    /**
     * Unlike settings, this forwards for every engine; how the map keys are read is up to the
     * engine.
     */
    override fun setWebSettings(webSettings: Map<String, Any>) {
        engine.setWebSettings(webSettings)
    }

    override fun goBack() {
        engine.goBack()
    }

    override fun goForward() {
        engine.goForward()
    }

    fun resumeTimers() {
        if (engine is AndroidWebView) {
            engine.resumeTimers()
        }
    }

    override fun loadUrl(url: String) {
        engine.loadUrl(url)
    }

    override fun onPause() {
        engine.onPause()
    }

    override fun onResume() {
        engine.onResume()
    }

    override fun reload() {
        engine.reload()
    }

    fun setDownloadListener(listener: DownloadListener?) {
        if (engine is AndroidWebView) {
            engine.setDownloadListener(listener)
        }
    }

    fun setHorizontalScrollbarOverlay(overlay: Boolean) {
        if (engine is AndroidWebView) {
            engine.setHorizontalScrollbarOverlay(overlay)
        }
    }

    override fun setLoadingStateListener(listener: WebLoadingListener) {
        engine.setLoadingStateListener(listener)
    }

    fun setVerticalScrollbarOverlay(overlay: Boolean) {
        if (engine is AndroidWebView) {
            engine.setVerticalScrollbarOverlay(overlay)
        }
    }

    fun setWebChromeClient(client: WebChromeClient) {
        if (engine is AndroidWebView) {
            engine.setWebChromeClient(client)
        }
    }

    fun setWebViewClient(client: WebViewClient) {
        if (engine is AndroidWebView) {
            engine.setWebViewClient(client)
        }
    }

    override fun stopLoading() {
        engine.stopLoading()
    }

    companion object {
        private const val TAG = "NidWebView"
    }
}
