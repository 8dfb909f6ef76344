/*
 * Holds one client in a volatile static field, so a client set by setInstance is seen by every
 * thread; until then it holds a dummy created at class load.
 */
package app.analytics;

import com.nhncorp.nstatlog.ace.AceClient;
import com.nhncorp.nstatlog.ace.DummyAceClient;

public class AceClientFactory {
    private static volatile AceClient instance;

    static {
        // 기본값으로 더미객체를 가지고 있는다.
        instance = new DummyAceClient();
    }

    public static AceClient getInstance() {
        return instance;
    }

    public static void setInstance(AceClient client) {
        instance = client;
    }
}
