/*
 * Builds threads that all carry the given name and attaches a handler that logs any uncaught
 * exception as an error.
 */
package logbuffer

import app.diagnostics.getLogger
import java.util.concurrent.ThreadFactory

internal class NeloThreadFactory(private val name: String) : ThreadFactory {
    private class UncaughtHandler : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            getLogger().e("ThreadPoolException: thread = $thread", throwable)
        }
    }

    override fun newThread(r: Runnable): Thread {
        val thread = Thread(r, name)
        // Each thread gets its own handler instance, but the handler only logs, so the failing
        // thread still ends.
        thread.uncaughtExceptionHandler = UncaughtHandler()
        return thread
    }
}
