/*
 * Opens HttpURLConnection GET requests with this connector's timeouts, redirect following and
 * optional chunked streaming. openConnection copies non-null headers onto the connection.
 * prepareConnection then applies the method, timeouts and chunk mode and wraps the result. No
 * network traffic happens until the caller asks the returned response for its code.
 */
package app.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

public class HttpConnector implements ConnectionOpener {
    /**
     * Zero makes HttpURLConnection.setChunkedStreamingMode use its default chunk length.
     */
    private int chunkSize = 0;
    private int connectTimeout;
    private int readTimeout;
    private boolean chunkedStreamingMode;

    public HttpConnector(int connectTimeout, int readTimeout, boolean forceKeepAliveOff, boolean chunkedStreamingMode) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.chunkedStreamingMode = chunkedStreamingMode;
        // Disables HTTP keep-alive process-wide
        if (forceKeepAliveOff) {
            // Nothing here sets the property back to true, so a later connector built with
            // forceKeepAliveOff false still runs without keep-alive.
            System.setProperty("http.keepAlive", "false");
        }
    }

    private ConnectionResponse prepareConnection(HttpURLConnection connection) throws ProtocolException {
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setInstanceFollowRedirects(true);
        applyChunkedMode(connection);
        return new HttpConnectionResponse(connection);
    }

    private void applyChunkedMode(HttpURLConnection connection) {
        if (chunkedStreamingMode) {
            connection.setChunkedStreamingMode(chunkSize);
        }
    }

    @Override
    public ConnectionResponse openConnection(String url, Map<String, Object> headers) throws IOException {
        // A malformed url throws MalformedURLException, an IOException, before any connection is
        // made.
        URL urlObj = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            Object value = entry.getValue();
            // Entries with null values are skipped, and all others are sent as their toString
            // text. A null headers map throws NullPointerException.
            if (value != null) {
                connection.setRequestProperty(entry.getKey(), value.toString());
            }
        }
        return prepareConnection(connection);
    }
}
