/*
 * Routes the navigation bar's toggle, back, refresh and close actions to the web view and the
 * hosting activity.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.login.NidActivityManager
import com.navercorp.nid.login.ui.widget.NidWebBrowserNavigationView
import com.navercorp.nid.webkit.NidWebView

class NavigationActionListener internal constructor(internal val webView: NidWebView, internal val activity: NidWebBrowserActivity) :
    NidWebBrowserNavigationView.NavigationListener {

    /**
     * Toggle only moves forward; with no forward history it does nothing.
     */
    override fun onToggle() {
        if (webView.canGoForward()) {
            webView.goForward()
        }
    }

    /**
     * After a completed IDP join, closing goes through NidActivityManager instead of a plain
     * finish.
     */
    override fun onClose() {
        if (activity.isIdpJoinCompleted) {
            NidActivityManager.finishActivityIDPJoinSuccess(activity)
        } else {
            activity.finish()
        }
    }

    /**
     * Back is a no-op when the web view has no history to return to.
     */
    override fun onBack() {
        if (webView.canGoBack()) {
            webView.goBack()
        }
    }

    override fun onRefresh() {
        webView.reload()
    }

}
