/*
 * Declares a LoadingCallback tied to the given XwhaleWebViewBase.
 */
package com.navercorp.nid.browser

import web.callback.LoadingCallback

class BaseViewListenerT0 internal constructor(internal val webViewBase: XwhaleWebViewBase) : LoadingCallback
