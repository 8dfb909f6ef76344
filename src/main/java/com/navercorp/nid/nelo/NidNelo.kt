/*
 * Forwards debug, error, info and log messages to a repository obtained from the core feature
 * module, launching each call as a coroutine on an IO-dispatched scope so the caller returns
 * without waiting. Failures thrown inside those coroutines reach the scope's exception handler.
 * The error overloads turn a Throwable into an Exception, then into a NeloException, before the
 * repository receives it.
 */
package com.navercorp.nid.nelo

import androidx.annotation.Keep

import com.navercorp.nid.NidCoreFeatureModule
import com.navercorp.nid.log.NidLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import repository.NeloRepository

@Keep
object NidNelo {
    const val TAG = "NidNelo"

    internal val repository: NeloRepository = NidCoreFeatureModule.provideNeloRepository()
    private val coroutineExceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Throwables that are not Exception instances, such as Errors, are dropped here
            // without being logged.
            if (exception is Exception) {
                NidLog.e(TAG, exception)
            }
        }
    }
    private val scope = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler)

    /**
     * DEBUG
     */
    fun debug(message: String) {
        scope.launch {
            repository.debug(message)
        }
    }

    /**
     * ERROR
     */
    fun error(message: String, exception: NeloException) {
        scope.launch {
            repository.error(message, exception)
        }
    }
    
    fun error(message: String, exception: Exception) {
        error(message, NeloException(exception))
    }
    
    fun error(message: String, throwable: Throwable) {
        // A non-Exception Throwable becomes the cause of a new Exception, so the recorded stack
        // trace is the one captured where that wrapper is created.
        error(message, throwable as? Exception ?: Exception(throwable))
    }

    /**
     * INFO
     */
    fun info(message: String) {
        scope.launch {
            repository.info(message)
        }
    }

    /**
     * INFO
     */
    fun info(message: String, field: HashMap<String, Any>) {
        scope.launch {
            repository.info(message, field)
        }
    }


    /**
     * LOG
     */
    fun log(message: String) {
        scope.launch {
            repository.log(message)
        }
    }

    fun log(message: String, field: HashMap<String, Any>) {
        scope.launch {
            repository.log(message, field)
        }
    }

}
