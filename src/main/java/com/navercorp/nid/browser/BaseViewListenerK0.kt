/*
 * Declares a LoadingCallback that keeps an XwhaleWebViewBase reference.
 */
package com.navercorp.nid.browser

import web.callback.LoadingCallback

class BaseViewListenerK0 internal constructor(internal val webViewBase: XwhaleWebViewBase) : LoadingCallback
