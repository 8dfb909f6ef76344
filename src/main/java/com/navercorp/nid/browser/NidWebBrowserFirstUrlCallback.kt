/*
 * Loading callback tied to the browser activity whose invoke ignores its URL and parameters and
 * does nothing.
 */
package com.navercorp.nid.browser

import web.callback.LoadingCallback

class NidWebBrowserFirstUrlCallback(private val activity: NidWebBrowserActivity) : LoadingCallback {

    override fun invoke(url: String, params: Map<String, String>) {
    }
}
