/*
 * Declares a LoadingCallback that holds the owning XwhaleWebViewBase.
 */
package com.navercorp.nid.browser

import web.callback.LoadingCallback

class BaseViewListenerG0 internal constructor(internal val webViewBase: XwhaleWebViewBase) : LoadingCallback
