/*
 * Logs HTTP requests and response codes only when the tag is loggable at level 3, which is
 * Log.DEBUG. Responses other than 200 go out as warnings, and 200 responses go out as debug
 * messages.
 */
package app.http;

import android.util.Log;

import java.net.HttpURLConnection;
import java.util.Map;

public class HttpLogger {
    public static void logRequest(String logTag, String url, Map<String, Object> headers) {
        if (Log.isLoggable(logTag, 3)) {
            // The headers are printed through the map's own toString.
            Log.d(logTag, String.format("Request : url='%s', headers=%s ", url, headers));
        }
    }

    public static void logResponse(String logTag, String url, int statusCode) {
        if (Log.isLoggable(logTag, 3)) {
            String message = String.format("Response : url='%s', statusCode=%d", url, statusCode);
            if (statusCode != HttpURLConnection.HTTP_OK) {
                Log.w(logTag, message);
            } else {
                Log.d(logTag, message);
            }
        }
    }
}
