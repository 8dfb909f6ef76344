/*
 * Records the outcome of sending an HttpRequest: either a status code, response headers and body,
 * or an exception raised while sending. The exception form sets status 0 and leaves headers and
 * body null. The error field decides which form an instance is, so getErrorMessage and isRetryable
 * both check it first.
 */
package http

import com.navercorp.pelralin.ntrackersdk.util.PelraLinLogger
import java.net.HttpURLConnection

class HttpResponse {
    private val request: HttpRequest
    private val statusCode: Int
    private val headers: Map<String, String>?
    private val responseBody: String?
    private val error: Exception?

    constructor(
        networkRequest: HttpRequest,
        statusCode: Int,
        headerFields: Map<String, String>,
        responseBody: String?
    ) {
        request = networkRequest
        this.statusCode = statusCode
        this.responseBody = responseBody
        headers = headerFields
        error = null
    }

    constructor(networkRequest: HttpRequest, error: Exception) {
        request = networkRequest
        statusCode = 0
        responseBody = null
        headers = null
        this.error = error
    }

    // true when the request needs no resend: success, 400 or 413
    private fun shouldRetry(): Boolean {
        // Returns true for any 2xx status and for 400 and 413. Every other status, including 0, is
        // logged and returns false.
        if (statusCode in 200..299) {
            return true
        } else if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            PelraLinLogger.warnIfEnabled(
                TAG,
                "bad request status received. some of event data may corrupted. do not resend.; statusCode = " + statusCode
            )
            return true
        } else if (statusCode == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
            PelraLinLogger.warnIfEnabled(
                TAG,
                "payload too large. ignore retry.; statusCode = " + statusCode
            )
            return true
        }
        PelraLinLogger.debugIfEnabled(
            TAG,
            "[HttpError] statusCode = " + statusCode + " responseMessage : " + responseBody
        )
        return false
    }

    fun getResponseBody(): String? {
        return responseBody
    }

    fun getErrorMessage(): String {
        // A stored exception takes precedence. Otherwise the text is built from status and body,
        // e.g. "[HttpError] statusCode = 500, responseBody : oops".
        if (error != null) {
            return error.toString()
        }
        val sb = StringBuilder(128)
        sb.append("[HttpError] statusCode = ").append(statusCode)
        if (responseBody != null) {
            sb.append(", responseBody : ").append(responseBody)
        }
        return sb.toString()
    }

    fun isRetryable(): Boolean {
        // An exception always yields false. Otherwise the result is shouldRetry's, so a 200, 400
        // or 413 response yields true.
        return if (error != null) {
            false
        } else shouldRetry()
    }

    companion object {
        private val TAG = HttpResponse::class.simpleName
    }
}
