/*
 * Abstracts opening a URL with request headers into a ConnectionResponse, which the caller later
 * closes.
 */
package app.http;

import java.io.IOException;
import java.util.Map;

public interface ConnectionOpener {
    ConnectionResponse openConnection(String url, Map<String, Object> headers) throws IOException;
}
