package com.naver.common.feature.mobile.uns.inappbrowser

import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.filechooser.FileChooser
import com.google.accompanist.web.AccompanistWebChromeClient

/**
 * The in-app browser's WebChromeClient: file inputs go to the file chooser, windows that a page
 * opens are stacked over it through the navigator and closed through it.
 */
internal class InAppWebChromeClient(
    private val navigator: InAppWebViewNavigator,
    private val fileChooser: FileChooser?,
) : AccompanistWebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        @Suppress("UNCHECKED_CAST")
        return fileChooser?.onShowFileChooser(filePathCallback as ValueCallback<Array<Uri?>?>?, fileChooserParams) ?: false
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val window = WebView(view.context)
        window.settings.applyInAppBrowserSettings()
        window.webChromeClient = this
        (resultMsg.obj as WebView.WebViewTransport).webView = window
        resultMsg.sendToTarget()
        navigator.newWindow(window)
        return true
    }

    override fun onCloseWindow(window: WebView?) {
        navigator.closeWindow()
    }
}
