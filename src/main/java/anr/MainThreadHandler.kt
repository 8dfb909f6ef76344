/*
 * Handler-backed UiHandler that posts runnables to a Looper's queue (the main one by default) and
 * reports that Looper's thread.
 */
package anr

import android.os.Handler
import android.os.Looper

internal class MainThreadHandler constructor(looper: Looper = Looper.getMainLooper()) :
    UiHandler {
    private val handler: Handler

    init {
        handler = Handler(looper)
    }

    override fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    override fun getThread(): Thread {
        return handler.getLooper().getThread()
    }
}
