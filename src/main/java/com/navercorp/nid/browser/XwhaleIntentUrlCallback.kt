/*
 * Declares a LoadingCallback that holds the XwhaleWebViewBase it serves.
 */
package com.navercorp.nid.browser

import web.callback.LoadingCallback

class XwhaleIntentUrlCallback internal constructor(internal val webViewBase: XwhaleWebViewBase) : LoadingCallback
