package anr

/**
 * The watchdog posts ticks and reads the watched thread only through this interface.
 */
internal interface UiHandler {

    /** Forwards a runnable directly to the system's message queue. */
    fun post(runnable: Runnable)

    /** Obtains the UI thread - this is the thread that hosts the message queue passed through. */
    fun getThread(): Thread
}
