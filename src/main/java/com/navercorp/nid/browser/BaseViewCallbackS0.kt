/*
 * Declares a LoadingPredicate keeping the XwhaleWebViewBase it was built with.
 */
package com.navercorp.nid.browser

import web.callback.LoadingPredicate

class BaseViewCallbackS0 internal constructor(internal val webViewBase: XwhaleWebViewBase) : LoadingPredicate
