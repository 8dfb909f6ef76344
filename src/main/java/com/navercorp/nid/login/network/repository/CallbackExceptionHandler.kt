/*
 * Serves as a coroutine exception handler that passes each uncaught failure, with the stored
 * callback, to notifyCheckConfidentIdError in a coroutine on the main dispatcher.
 */
package com.navercorp.nid.login.network.repository

import callback.ErrorCallback
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CallbackExceptionHandler(private val callback: ErrorCallback<*>) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The scope is new and has its own job, so this notification is not cancelled along with
        // the failed coroutine.
        CoroutineScope(Dispatchers.Main)
            .launch { notifyCheckConfidentIdError(callback, exception) }
    }

}
