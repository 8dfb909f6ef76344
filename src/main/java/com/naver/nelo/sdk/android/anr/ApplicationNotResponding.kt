/*
 * Exception for a given thread that takes that thread's stack trace as its own.
 */
package com.naver.nelo.sdk.android.anr

class ApplicationNotResponding internal constructor(message: String?, val thread: Thread) :
    RuntimeException(message) {

    init {
        stackTrace = thread.stackTrace
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
