/*
 * Holds the outcome of one network call: a Success with a non-null body, a Failure with HTTP
 * status and error details, or an Exception with its Throwable.
 */
package com.navercorp.nid.base.network.response

import androidx.annotation.Keep

@Keep
sealed interface NidApiResult<out T> {
    @Keep
    class Success<T : Any>(val data: T) : NidApiResult<T>

    @Keep
    class Failure<T>(
        val statusCode: Int,
        val message: String?,
        val errorBody: String?,
    ) : NidApiResult<T>

    @Keep
    class Exception<T>(val e: Throwable) : NidApiResult<T>

    companion object
}
