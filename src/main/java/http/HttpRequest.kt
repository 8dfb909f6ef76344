/*
 * Holds one outgoing request: a host and path joined into a URL, a header map, an optional byte
 * body and fixed timeouts. It can be built from bytes or from a string encoded as UTF-8.
 * compressBody may deflate a large body in place, and an executor then reads toUrl, headers,
 * getBody and the timeouts to send it. Because compressBody changes both body and headers, it must
 * run before sending for the two to match.
 */
package http

import com.navercorp.pelralin.ntrackersdk.util.DeflateCompressor
import com.navercorp.pelralin.ntrackersdk.util.PelraLinLogger
import java.io.IOException
import java.net.URL
import java.nio.charset.Charset
import java.util.LinkedHashMap
import org.json.JSONArray

class HttpRequest(
    private val urlHost: String?,
    private val urlPath: String?,
    headerFields: MutableMap<String, String>?,
    body: ByteArray?
) {
    private var body: ByteArray?
    val connectTimeout: Int
    val readTimeout: Int
    private val compressThreshold: Int
    val headers: MutableMap<String, String>

    constructor(
        urlHost: String?,
        urlPath: String?,
        headerFields: MutableMap<String, String>,
        body: String?
    ) : this(
        urlHost,
        urlPath,
        headerFields,
        body?.toByteArray(CHARSET)
    )

    /**
     * A null host or path fails here with NullPointerException. The given header map is kept
     * rather than copied, so the default Content-Type is also added to the caller's map.
     */
    init {
        this.body = body
        connectTimeout = 30_000
        readTimeout = 10_000
        compressThreshold = 4_096
        if (urlHost == null) {
            throw NullPointerException("urlHost")
        }
        if (urlPath == null) {
            throw NullPointerException("urlPath")
        }
        headers = headerFields ?: LinkedHashMap()
        if (!headers.containsKey("Content-Type")) {
            headers["Content-Type"] = "application/json; charset=UTF-8"
        }
    }

    private fun buildUrl(): String {
        return this.urlHost + this.urlPath
    }

    @Throws(IOException::class)
    fun compressBody() {
        val body = this.body
        // Only bodies of 4096 bytes or more are deflated: a 5000-byte body is replaced by its
        // compressed bytes, while a 4095-byte body stays as is.
        if (body != null && body.size >= this.compressThreshold) {
            try {
                val compressed = DeflateCompressor.compress(body)
                PelraLinLogger.debugIfEnabled(
                    TAG,
                    "deflated : " + body.size + " -> " + compressed.size
                )
                this.body = compressed
                // The header is set only after compression succeeds, so on failure the catch
                // leaves both body and headers unchanged.
                headers["Content-Encoding"] = "deflate"
            } catch (ignore: Exception) {
            }
        }
    }

    fun getBody(): ByteArray? {
        return this.body
    }

    fun toUrl(): URL? {
        return try {
            // Returns null instead of throwing when the joined string is not a valid URL.
            URL(this.buildUrl())
        } catch (ignore: Exception) {
            null
        }
    }

    override fun toString(): String {
        val bodyLength = if (this.body == null) 0 else this.body!!.size
        return "HttpRequest{" +
                "url=" + this.buildUrl() +
                ", headerFields=" + this.headers +
                ", body.length=" + bodyLength +
                '}'
    }

    companion object {
        private val CHARSET = Charset.forName("utf-8")
        private val TAG = HttpRequest::class.simpleName

        fun toContent(events: JSONArray): String {
            return try {
                events.toString()
            } catch (e: Exception) {
                throw RuntimeException("failed to make content of event request", e)
            }
        }
    }
}
