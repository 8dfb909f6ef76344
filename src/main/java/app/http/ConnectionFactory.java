/*
 * Builds a new HttpConnector from the timeouts and flags in ConnectionOptions, passing keep-alive
 * before chunk mode to match that constructor's parameter order.
 */
package app.http;

public class ConnectionFactory {
    public static ConnectionOpener create(ConnectionOptions options) {
        return new HttpConnector(options
                .getConnectTimeout(), options.getReadTimeout(), options
                .isForceKeepAliveOff(), options.isForceChunkStreamMode());
    }
}
