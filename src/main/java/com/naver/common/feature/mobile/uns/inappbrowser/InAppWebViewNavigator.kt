/*
 * Turns browser commands from UI callers into events on a shared flow, and a single collector on
 * the main thread applies each event to a stack of web views. The base web view and any pop-up
 * windows share one FrameLayout parent. Whenever windowCount is above one, the last child is
 * treated as the active window. Commands take effect only while handleNavigationEvents is
 * collecting, because the flow has no replay or buffer and emits made with no subscriber are
 * dropped.
 */
package com.naver.common.feature.mobile.uns.inappbrowser

import android.content.Intent
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.view.children
import com.google.accompanist.web.WebViewNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Manages navigation between pages and stacked windows of the in-app browser and holds navigation state */
@Stable
class InAppWebViewNavigator(
    private val coroutineScope: CoroutineScope,
    val navigator: WebViewNavigator,
    private val onWindowClose: () -> Unit
) {
    /**
     * Read by canNavigateBackWithinWindow and hasPreviousWindow. Inside this class it is written
     * only by syncNavigationState after a stacked window closes.
     */
    var canGoBack by mutableStateOf(false)

    var canGoForward by mutableStateOf(false)

    /**
     * Starts at 1 for the base web view; attachNewWindowView raises it and removeTopWindow lowers
     * it. Each branch that chooses between the base view and the top child checks it.
     */
    private var windowCount by mutableStateOf(1)
    /**
     * Each command method launches its emit in coroutineScope, so a caller never suspends waiting
     * for the collector.
     */
    private val events = MutableSharedFlow<NavigationEvent>()

    fun reload() {
        coroutineScope.launch { events.emit(NavigationEvent.Reload) }
    }

    fun navigateBack() {
        coroutineScope.launch { events.emit(NavigationEvent.Back) }
    }

    fun navigateForward() {
        coroutineScope.launch { events.emit(NavigationEvent.Forward) }
    }

    fun stopLoading() {
        coroutineScope.launch { events.emit(NavigationEvent.StopLoading) }
    }

    fun loadHtml(html: String, baseUrl: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        coroutineScope.launch { events.emit(NavigationEvent.LoadHtml(html, baseUrl, mimeType, encoding, historyUrl)) }
    }

    fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        coroutineScope.launch { events.emit(NavigationEvent.LoadUrl(url, additionalHttpHeaders)) }
    }

    /**
     * The given view is stacked later, when the event is collected, not during this call.
     */
    fun newWindow(webView: WebView) {
        coroutineScope.launch { events.emit(NavigationEvent.NewWindow(webView)) }
    }

    fun closeWindow() {
        coroutineScope.launch { events.emit(NavigationEvent.CloseWindow) }
    }

    fun navigateShare() {
        coroutineScope.launch { events.emit(NavigationEvent.Share) }
    }

    /**
     * Returns Nothing because collecting a shared flow never completes, so cancel the calling
     * coroutine to stop it. Main is required because WebView and view-tree calls must run on the
     * UI thread.
     */
    suspend fun handleNavigationEvents(webView: WebView): Nothing = withContext(Dispatchers.Main) {
        events.collect { event ->
            when (event) {
                is NavigationEvent.Back -> {
                    if (windowCount == 1) {
                        webView.goBack()
                    } else {
                        // Top child of the shared container. If it is not a WebView, the Back
                        // event does nothing.
                        val currentWebView = (webView.parent as? FrameLayout)
                            ?.children
                            ?.lastOrNull() as? WebView
                        currentWebView?.run {
                            // Example: with two windows and the pop-up on its first page,
                            // canGoBack() is false, so the pop-up is closed and windowCount drops
                            // to 1.
                            if (canGoBack()) {
                                goBack()
                            } else {
                                closeWebWindow(this, webView)
                            }
                        }
                    }
                }

                is NavigationEvent.Forward -> getCurrentWebView(webView)?.goForward()
                is NavigationEvent.Reload -> getCurrentWebView(webView)?.reload()
                is NavigationEvent.StopLoading -> getCurrentWebView(webView)?.stopLoading()
                is NavigationEvent.LoadHtml -> getCurrentWebView(webView)?.loadDataWithBaseURL(
                    event.baseUrl,
                    event.html,
                    event.mimeType,
                    event.encoding,
                    event.historyUrl
                )

                is NavigationEvent.LoadUrl -> getCurrentWebView(webView)?.loadUrl(event.url, event.additionalHttpHeaders)
                is NavigationEvent.NewWindow -> attachNewWindowView(webView, event)
                is NavigationEvent.CloseWindow -> closeWebWindow(webView, webView)
                is NavigationEvent.Share -> {
                    // Shares the active window's URL as plain text through an untitled chooser,
                    // started from the base view's context.
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, getCurrentWebView(webView)?.url)
                        type = "text/plain"
                    }
                    val sharedIntent = Intent.createChooser(shareIntent, null)
                    webView.context.startActivity(sharedIntent)
                }
            }
        }
    }

    /**
     * Equivalent to canGoBack or windowCount above 1. For example, canGoBack false with
     * windowCount 2 still gives true, because Back will close the pop-up.
     */
    fun canNavigateBackWithinWindow(): Boolean {
        return canGoBack || hasPreviousWindow()
    }

    /**
     * Requires canGoBack to be false, so callers can tell that Back will close a window rather
     * than step through history.
     */
    fun hasPreviousWindow(): Boolean {
        return !canGoBack && windowCount > 1
    }

    /**
     * Falls back to baseWebView when the top child is missing or is not a WebView.
     */
    private fun syncNavigationState(webView: WebView, baseWebView: WebView) {
        val currentWebView = (webView.parent as? FrameLayout)?.children?.lastOrNull() as? WebView
            ?: baseWebView
        canGoBack = currentWebView.canGoBack()
        canGoForward = currentWebView.canGoForward()
    }

    /**
     * The new view is added last, so getCurrentWebView and Back now target it.
     */
    private fun attachNewWindowView(webView: WebView, event: NavigationEvent.NewWindow) {
        (webView.parent as? FrameLayout)?.addView(event.webView)
        incrementWindowCount()
    }

    // With stacked windows, the topmost child of the shared container is the active web view.
    private fun getCurrentWebView(baseWebView: WebView): WebView? {
        return if (windowCount == 1) {
            baseWebView
        } else {
            (baseWebView.parent as? FrameLayout)?.children?.lastOrNull() as? WebView
        }
    }

    /**
     * Shared by Back and CloseWindow. With one window, the host is asked to close the browser
     * through onWindowClose; otherwise only the top window is removed.
     */
    private fun closeWebWindow(webView: WebView, baseWebView: WebView) {
        if (windowCount == 1) {
            onWindowClose()
        } else {
            removeTopWindow(webView, baseWebView)
        }
    }

    /**
     * The view is removed before syncNavigationState runs, so the back/forward flags are read from
     * the window now on top. It is destroyed only after it has been detached.
     */
    private fun removeTopWindow(webView: WebView, baseWebView: WebView) {
        val lastWebView = (webView.parent as? FrameLayout)?.children?.lastOrNull()
        lastWebView?.let {
            (webView.parent as? FrameLayout)?.removeView(lastWebView)
            syncNavigationState(webView, baseWebView)
            decrementWindowCount()
            (lastWebView as? WebView)?.destroy()
        }
    }

    private fun incrementWindowCount() {
        windowCount += 1
    }

    private fun decrementWindowCount() {
        windowCount -= 1
    }

    /**
     * Each command maps to one event. LoadHtml and LoadUrl carry their arguments unchanged to the
     * WebView calls.
     */
    private sealed interface NavigationEvent {
        data object Back : NavigationEvent
        data object Forward : NavigationEvent
        data object Reload : NavigationEvent
        data object Share : NavigationEvent
        data object StopLoading : NavigationEvent
        data class NewWindow(val webView: WebView) : NavigationEvent
        data object CloseWindow : NavigationEvent
        data class LoadHtml(
            val html: String,
            val baseUrl: String?,
            val mimeType: String?,
            val encoding: String?,
            val historyUrl: String?
        ) : NavigationEvent

        data class LoadUrl(
            val url: String,
            val additionalHttpHeaders: Map<String, String>
        ) : NavigationEvent
    }
}
