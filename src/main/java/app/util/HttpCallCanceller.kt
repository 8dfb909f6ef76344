/*
 * Cancels every queued and then every running call on the client's dispatcher whose request tag
 * equals the given string, comparing with equals.
 */
package app.util

import okhttp3.OkHttpClient

object HttpCallCanceller {
    @JvmStatic
    fun cancelCallsByTag(client: OkHttpClient, tag: String) {
        for (call in client.dispatcher.queuedCalls()) {
            if (call.request().tag() == tag) call.cancel()
        }
        for (call in client.dispatcher.runningCalls()) {
            if (call.request().tag() == tag) call.cancel()
        }
    }
}
