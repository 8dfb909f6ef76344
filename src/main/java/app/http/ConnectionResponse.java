/*
 * Exposes a request's status code and a way to release its connection.
 */
package app.http;

import java.io.IOException;

public interface ConnectionResponse {
    void closeConnection();

    int getResponseCode() throws IOException;
}
