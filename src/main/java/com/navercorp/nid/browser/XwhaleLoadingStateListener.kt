/*
 * Writes the URL of each page that starts loading into the activity's linkUrl. Other loading
 * states and the progress value are ignored.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.WebLoadingState
import web.callback.WebLoadingListener

class XwhaleLoadingStateListener(private val base: XwhaleWebViewBase) : WebLoadingListener {

    override fun onLoadingStateChanged(url: String?, state: WebLoadingState, progress: Int) {
        when (state) {
            WebLoadingState.PageStarted -> {
                base.linkUrl = url
            }

            else -> {}
        }
    }
}
