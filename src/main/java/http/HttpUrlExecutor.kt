/*
 * Sends an HttpRequest over HttpURLConnection and wraps the outcome in an HttpResponse. execute
 * opens a connection for the request's URL, applies its timeouts and headers, and POSTs the body
 * as a fixed-length stream. It then copies the status code, the response headers and the text from
 * readResponseBody into the result. Any exception inside the try becomes an error HttpResponse
 * instead of propagating.
 */
package http

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.util.LinkedHashMap
import javax.net.ssl.HttpsURLConnection

class HttpUrlExecutor : RequestExecutor {
    private fun readResponseBody(inputStream: InputStream?): String {
        val responseMessage = StringBuffer()
        var br: BufferedReader? = null
        try {
            br = BufferedReader(
                InputStreamReader(
                    inputStream,
                    Charset.forName("utf-8")
                )
            )
            // Lines are appended with no separator, so line breaks in the body are dropped. If
            // reading fails, whatever was read so far is returned.
            for (line in br.lineSequence()) {
                responseMessage.append(line)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                br?.close()
            } catch (ignored: IOException) {
            }
        }
        return responseMessage.toString()
    }

    @Throws(Exception::class)
    override fun execute(networkRequest: HttpRequest): HttpResponse {
        var connection: HttpURLConnection? = null
        var os: OutputStream? = null
        var `is`: BufferedInputStream? = null
        try {
            // A null URL here, or a null body below, fails the not-null assertion, and the catch
            // turns that into an error response.
            val url = networkRequest.toUrl()!!
            connection = if (url.protocol == "https") {
                url.openConnection() as HttpsURLConnection
            } else {
                url.openConnection() as HttpURLConnection
            }
            connection.connectTimeout = networkRequest.connectTimeout
            connection.readTimeout = networkRequest.readTimeout
            connection.doOutput = true
            connection.requestMethod = "POST"

            val headers = networkRequest.headers

            for (key in headers.keys) {
                connection.setRequestProperty(
                    key,
                    headers[key]
                )
            }
            val body = networkRequest.getBody()!!
            // The fixed length must equal the bytes written next, so the body goes out unchunked.
            connection.setFixedLengthStreamingMode(body.size)
            os = connection.outputStream
            os!!.write(body)
            os.flush()

            val statusCode = connection.responseCode
            val headerFields = LinkedHashMap<String, String>()
            val responseHeaders: Map<String?, List<String?>> = connection.headerFields
            for ((key, value) in responseHeaders) {
                // The status line arrives under a null key and is skipped. Each remaining value
                // list is stored through toString, e.g. "[application/json]".
                if (key == null) continue
                headerFields[key] = value.toString()
            }
            `is` = BufferedInputStream(
                when (statusCode) {
                    // Only 200 reads the normal stream; every other status, other 2xx codes
                    // included, reads the error stream.
                    HttpURLConnection.HTTP_OK -> connection.inputStream
                    else -> connection.errorStream
                }
            )
            val message = readResponseBody(`is`)
            return HttpResponse(
                networkRequest,
                statusCode,
                headerFields,
                message
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return HttpResponse(networkRequest, e)
        } finally {
            // Each close has its own try, so a failure in one does not skip the others.
            try {
                os?.close()
            } catch (ignored: IOException) {
            }
            try {
                `is`?.close()
            } catch (ignored: IOException) {
            }
            try {
                connection?.disconnect()
            } catch (ignored: Exception) {
            }
        }
    }
}
