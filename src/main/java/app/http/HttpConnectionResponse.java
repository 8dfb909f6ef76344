/*
 * Wraps an HttpURLConnection so callers see only its status code and disconnect.
 */
package app.http;

import java.io.IOException;
import java.net.HttpURLConnection;

public class HttpConnectionResponse implements ConnectionResponse {
    private HttpURLConnection connection;

    public HttpConnectionResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Asking HttpURLConnection for the code connects and sends the request if that has not
     * happened yet.
     */
    @Override
    public int getResponseCode() throws IOException {
        return this.connection.getResponseCode();
    }

    @Override
    public void closeConnection() {
        this.connection.disconnect();
    }
}
