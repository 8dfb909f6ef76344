/*
 * Declares a LoadingCallback that keeps a reference to a NidWebView.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.NidWebView
import web.callback.LoadingCallback

class WebViewListenerO internal constructor(internal val webView: NidWebView) : LoadingCallback
