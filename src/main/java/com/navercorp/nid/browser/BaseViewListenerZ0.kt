/*
 * Declares a LoadingCallback bound to its owning XwhaleWebViewBase.
 */
package com.navercorp.nid.browser

import web.callback.LoadingCallback

class BaseViewListenerZ0 internal constructor(internal val webViewBase: XwhaleWebViewBase) : LoadingCallback
