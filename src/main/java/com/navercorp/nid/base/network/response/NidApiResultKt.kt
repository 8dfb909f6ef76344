/*
 * Turns a suspending Retrofit call into an NidApiResult, sorting results by response state and by
 * exception type. Each caught case is logged before its result is built.
 */
@file:JvmName("NidApiResultKt")

package com.navercorp.nid.base.network.response

import androidx.annotation.Keep
import com.navercorp.nid.log.NidLog
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONException
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs one Retrofit call and throws only to pass on coroutine cancellation. Every other
 * Throwable becomes a Failure or an Exception result.
 */
@Keep
suspend fun <T : Any> handleApi(execute: suspend () -> Response<T>): NidApiResult<T> {
    return try {
        val response = execute()
        val body = response.body()

        // Both checks are needed: a 2xx response with no body, such as a 204, becomes a Failure
        // carrying its status code.
        if (response.isSuccessful && body != null) {
            NidApiResult.Success(body)
        } else {
            NidApiResult.Failure(
                statusCode = response.code(),
                message = response.message(),
                errorBody = response.errorBody()?.string(),
            )
        }
    } catch (e: HttpException) {
        NidLog.d(TAG, "handleApi() | catch HttpException")
        e.printStackTrace()
        NidLog.d(TAG, "handleApi() | ${Unit}")

        NidApiResult.Failure(
            statusCode = e.code(),
            message = e.message(),
            errorBody = null,
        )
    } catch (e: SocketTimeoutException) {
        NidLog.d(TAG, "handleApi() | catch SocketTimeoutException")
        e.printStackTrace()
        NidLog.d(TAG, "handleApi() | ${Unit}")

        NidApiResult.Failure(
            statusCode = -1,
            message = "SocketTimeoutException",
            errorBody = null,
        )
    } catch (e: SocketException) {
        NidLog.d(TAG, "handleApi() | catch SocketException")
        e.printStackTrace()
        NidLog.d(TAG, "handleApi() | ${Unit}")

        NidApiResult.Failure(
            statusCode = -1,
            message = "SocketException",
            errorBody = null,
        )
    } catch (e: JSONException) {
        NidLog.d(TAG, "handleApi() | catch JSONException")
        e.printStackTrace()
        NidLog.d(TAG, "handleApi() | ${Unit}")

        // A JSON parsing error becomes an Exception result, not a Failure, because it is not an
        // HTTP status problem.
        NidApiResult.Exception(e)
    } catch (e: Throwable) {
        // Cancellation is rethrown so the calling coroutine still stops.
        if (e is CancellationException) throw e
        NidLog.d(TAG, "handleApi() | catch Exception")
        e.printStackTrace()
        NidLog.d(TAG, "handleApi() | ${Unit}")

        NidApiResult.Exception(e)
    }
}

private const val TAG = "NidApiResult"
