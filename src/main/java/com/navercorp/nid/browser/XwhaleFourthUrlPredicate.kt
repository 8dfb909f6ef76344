/*
 * Loading predicate tied to the web view activity that returns false for every URL and parameter
 * map.
 */
package com.navercorp.nid.browser

import web.callback.LoadingPredicate

class XwhaleFourthUrlPredicate(private val base: XwhaleWebViewBase) : LoadingPredicate {

    override fun invoke(url: String, params: Map<String, String>): Boolean {
        return false
    }
}
