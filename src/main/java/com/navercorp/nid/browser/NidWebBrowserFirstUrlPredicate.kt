/*
 * Loading predicate tied to the browser activity that returns false for every URL and parameter
 * map.
 */
package com.navercorp.nid.browser

import web.callback.LoadingPredicate

class NidWebBrowserFirstUrlPredicate(private val activity: NidWebBrowserActivity) : LoadingPredicate {

    override fun invoke(url: String, params: Map<String, String>): Boolean {
        return false
    }
}
