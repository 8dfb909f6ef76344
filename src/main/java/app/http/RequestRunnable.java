/*
 * Sends one GET request on whatever thread runs it. It logs the request, opens the connection, and
 * reads only the status code, which triggers the exchange. It then logs the code and closes the
 * connection in the finally block whenever one was opened.
 */
package app.http;

import android.util.Log;

import java.util.Map;

public class RequestRunnable implements Runnable {
    private final String url;
    private final Map<String, Object> headers;
    private final ConnectionOpener connector;
    private final String logTag;

    public RequestRunnable(String url, Map<String, Object> headers, ConnectionOpener connector, String logTag) {
        this.url = url;
        this.headers = headers;
        this.connector = connector;
        this.logTag = logTag;
    }

    @Override
    public void run() {
        ConnectionResponse connection = null;
        try {
            HttpLogger.logRequest(logTag, this.url, headers);
            connection = connector.openConnection(url, headers);
            int responseCode = connection.getResponseCode();
            HttpLogger.logResponse(logTag, this.url, responseCode);
        } catch (Exception e) {
            // Any exception, including a malformed URL or a timeout, is logged as a warning and
            // swallowed, so nothing is reported back through run.
            Log.w(logTag, "Fail to send request : " + e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.closeConnection();
            }
        }
    }
}
