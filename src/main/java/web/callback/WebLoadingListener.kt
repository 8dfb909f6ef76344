/*
 * Reports changes in a web view's loading state, with the URL and a progress value.
 */
package web.callback

import com.navercorp.nid.webkit.WebLoadingState

interface WebLoadingListener {
    fun onLoadingStateChanged(url: String?, state: WebLoadingState, progress: Int)
}
