/*
 * Declares a LoadingPredicate holding a reference to XwhaleWebViewBase.
 */
package com.navercorp.nid.browser

import web.callback.LoadingPredicate

class BaseViewCallbackU0 internal constructor(internal val webViewBase: XwhaleWebViewBase) : LoadingPredicate
