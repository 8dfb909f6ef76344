/*
 * Mutable holder of two timeouts and two connection flags, which ConnectionFactory reads. The
 * timeout setters return this so calls can be chained, for example new
 * ConnectionOptions().setConnectTimeout(5000).setReadTimeout(10000).
 */
package app.http;

public class ConnectionOptions {
    /**
     * Passed unchanged to HttpURLConnection, which reads it as milliseconds. Left at 0, it means
     * no timeout there, and the same holds for readTimeout.
     */
    private int connectTimeout;
    private int readTimeout;
    private boolean forceChunkStreamMode;
    private boolean forceKeepAliveOff;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isForceChunkStreamMode() {
        return forceChunkStreamMode;
    }

    public ConnectionOptions setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public boolean isForceKeepAliveOff() {
        return forceKeepAliveOff;
    }

    public ConnectionOptions setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    @Override
    public String toString() {
        return "ConnectionOptions [connectTimeout=" + connectTimeout + ", readTimeout=" + readTimeout + ", forceChunkStreamMode=" + forceChunkStreamMode + ", forceKeepAliveOff=" + forceKeepAliveOff + "]";
    }
}
