/*
 * Loading callback tied to the web view activity whose invoke ignores its URL and parameters and
 * does nothing.
 */
package com.navercorp.nid.browser

import web.callback.LoadingCallback

class XwhaleFourthUrlCallback(private val base: XwhaleWebViewBase) : LoadingCallback {

    override fun invoke(url: String, params: Map<String, String>) {
    }
}
