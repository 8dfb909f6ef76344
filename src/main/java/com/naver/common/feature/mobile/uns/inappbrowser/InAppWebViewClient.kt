package com.naver.common.feature.mobile.uns.inappbrowser

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient

/**
 * The in-app browser's WebViewClient: hands each link to the URL-loading callback first, keeps the
 * navigator's back/forward state in step with the page history and tells when a page finished.
 */
internal class InAppWebViewClient(
    private val onPageFinished: () -> Unit,
    private val onShouldOverride: (WebView?, Uri?, InAppWebViewNavigator) -> Boolean,
    navigator: InAppWebViewNavigator,
) : AccompanistWebViewClient() {
    private val browserNavigator = navigator

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        onShouldOverride(view, request?.url, browserNavigator)

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        syncHistory(view)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        syncHistory(view)
        onPageFinished()
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        syncHistory(view)
    }

    private fun syncHistory(view: WebView?) {
        view ?: return
        browserNavigator.canGoBack = view.canGoBack()
        browserNavigator.canGoForward = view.canGoForward()
    }
}
