/*
 * Sends gzip-compressed POST bodies over HTTP and returns the response text. The body comes either
 * from a file or from a string. Both senders set up the connection the same way and write and
 * close the compressed body. They then read the status code and the response stream that matches
 * it. Only status 200 counts as success: any other code becomes a ResponseErrorException that
 * carries the body and the code, while URL and I/O failures are logged and wrapped in
 * ConnectErrorException.
 */
package app.diagnostics

import com.naver.nelo.sdk.android.exceptions.ConnectErrorException
import com.naver.nelo.sdk.android.exceptions.ResponseErrorException
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.zip.GZIPOutputStream

object HttpSender {
	/**
	 * The cast only succeeds for schemes whose connection is an HttpURLConnection, such as http
	 * and https.
	 */
	@Throws(IOException::class)
	fun openHttpConnection(url: URL): HttpURLConnection {
		return url.openConnection() as HttpURLConnection
	}

	@Throws(ConnectErrorException::class, ResponseErrorException::class)
	fun postFile(requestUrl: String, file: File): String {
		var connection: HttpURLConnection? = null
		var inputStream: InputStream? = null
		var gzipOutputStream: GZIPOutputStream? = null
		var fileInputStream: FileInputStream? = null
		var byteArrayOutputStream: ByteArrayOutputStream? = null

		try {
			connection = openHttpConnection(URL(requestUrl))
			connection.requestMethod = "POST"
			// The connect and read timeouts are both 5000 ms; a timeout surfaces as an IOException
			// and so as ConnectErrorException.
			connection.connectTimeout = 5000
			connection.readTimeout = 5000

			val agent = System.getProperty("http.agent")
			connection.setRequestProperty("User-Agent", agent)
			connection.setRequestProperty("Accept", "application/json")
			connection.setRequestProperty("Content-Type", "application/json")
			connection.setRequestProperty("Content-Encoding", "gzip")
			// The compressed length is not known in advance, so the body is sent chunked; 0 asks
			// for the default chunk size.
			connection.setChunkedStreamingMode(0)

			connection.doInput = true
			connection.doOutput = true
			connection.useCaches = false

			val outputStream = connection.outputStream
			// The true flag enables sync flush, so each flush() below pushes the compressed bytes
			// written so far onto the connection instead of holding them in the deflater.
			gzipOutputStream = GZIPOutputStream(outputStream, 4096, true)

			var bytesRead: Int
			fileInputStream = FileInputStream(file)
			val buffer = ByteArray(4096)
			while ((fileInputStream.read(buffer).also { bytesRead = it }) != -1) {
				gzipOutputStream.write(buffer, 0, bytesRead)
				gzipOutputStream.flush()
			}
			// Closing writes the gzip trailer and closes the connection's output stream, so the
			// body is complete before the response code is requested.
			gzipOutputStream.close()

			// getOutputStream has already connected, so this call has no further effect.
			connection.connect()
			val httpCode = connection.responseCode
			// errorStream can be null when the server sends no body, in which case the read loop
			// is skipped; for example a 204 reply yields an empty body and then a
			// ResponseErrorException with code 204.
			inputStream = if (httpCode == HttpURLConnection.HTTP_OK) {
				connection.inputStream
			} else {
				connection.errorStream
			}

			byteArrayOutputStream = ByteArrayOutputStream()
			val byteBuffer = ByteArray(1024)
			while (inputStream != null && (inputStream.read(byteBuffer).also { bytesRead = it }) != -1) {
				byteArrayOutputStream.write(byteBuffer, 0, bytesRead)
			}

			val responseBody = byteArrayOutputStream.toString()
			getLogger().i("http_code: $httpCode, ret_content: $responseBody")
			// Any code other than 200, including other 2xx codes, is treated as a failure.
			if (httpCode != HttpURLConnection.HTTP_OK) {
				val errorText = String.format("flush failure\nURL '%s'\nresponse '%s'\nresponse code is '%s'", requestUrl, responseBody, httpCode)
				throw ResponseErrorException(errorText, httpCode)
			}
			return responseBody
		} catch (e: MalformedURLException) {
			getLogger().w("postFileRequest, MalformedURLException", e)
			throw ConnectErrorException(e)
		} catch (e: IOException) {
			getLogger().w("postFileRequest, io exception", e)
			throw ConnectErrorException(e)
		} catch (e: ResponseErrorException) {
			getLogger().w("postFileRequest, response error", e)
			throw e
		} catch (e: Throwable) {
			getLogger().w("postFileRequest, unknow error", e)
			throw e
		} finally {
			// The first failing close stops the remaining ones and is logged once
			try {
				byteArrayOutputStream?.close()
				inputStream?.close()
				gzipOutputStream?.close()
				fileInputStream?.close()
			} catch (e: Throwable) {
				getLogger().w("postFileRequest, close error", e)
			}
		}
	}

	@Throws(ConnectErrorException::class, ResponseErrorException::class)
	fun postRequest(requestUrl: String, payload: String?): String {
		var outputStream: java.io.OutputStream? = null
		var gzipOutputStream: GZIPOutputStream? = null
		var inputStream: InputStream? = null
		var byteArrayOutputStream: ByteArrayOutputStream? = null

		try {
			val connection = openHttpConnection(URL(requestUrl))
			connection.requestMethod = "POST"
			connection.connectTimeout = 5000
			connection.readTimeout = 5000

			val agent = System.getProperty("http.agent")
			connection.setRequestProperty("User-Agent", agent)
			connection.setRequestProperty("Accept", "application/json")
			connection.setRequestProperty("Content-Type", "application/json")
			connection.setRequestProperty("Content-Encoding", "gzip")
			connection.setChunkedStreamingMode(0)

			connection.doInput = true
			connection.doOutput = true
			connection.useCaches = false

			outputStream = connection.outputStream
			gzipOutputStream = GZIPOutputStream(outputStream, 4096, true)

			// A null payload still produces an empty but complete gzip stream, so the request
			// always carries a body.
			if (payload != null) {
				// Kotlin's toByteArray encodes as UTF-8.
				gzipOutputStream.write(payload.toByteArray())
			}
			gzipOutputStream.flush()
			gzipOutputStream.close()

			connection.connect()
			val httpCode = connection.responseCode
			inputStream = if (httpCode == HttpURLConnection.HTTP_OK) {
				connection.inputStream
			} else {
				connection.errorStream
			}

			byteArrayOutputStream = ByteArrayOutputStream()
			val buffer = ByteArray(1024)
			var bytesRead = 0
			while (inputStream != null && (inputStream.read(buffer).also { bytesRead = it }) != -1) {
				byteArrayOutputStream.write(buffer, 0, bytesRead)
			}

			val responseBody = byteArrayOutputStream.toString()
			getLogger().i("http_code: $httpCode, ret_content: $responseBody")
			if (httpCode != HttpURLConnection.HTTP_OK) {
				val errorText = String.format("flush failure\nURL '%s'\nresponse '%s'\nresponse code is '%s'", requestUrl, responseBody, httpCode)
				throw ResponseErrorException(errorText, httpCode)
			}
			return responseBody
		} catch (e: MalformedURLException) {
			getLogger().w("postRequest, MalformedURLException", e)
			throw ConnectErrorException(e)
		} catch (e: IOException) {
			getLogger().w("postRequest, io exception", e)
			throw ConnectErrorException(e)
		} catch (e: ResponseErrorException) {
			getLogger().w("postRequest, response error", e)
			throw e
		} catch (e: Throwable) {
			getLogger().w("postRequest, unknow error", e)
			throw e
		} finally {
			// The first failing close stops the remaining ones and is logged once
			try {
				byteArrayOutputStream?.close()
				inputStream?.close()
				outputStream?.close()
			} catch (e: Throwable) {
				getLogger().w("postRequest, close error", e)
			}
		}
	}
}
