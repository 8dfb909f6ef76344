package testsupport;

import com.navercorp.android.smartboard.common.ServerAPIConstants;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubs.server.StubServer;

/** The stand-in server for tests: started once, and the app's services pointed at it. */
public final class Stubs {
    private static StubServer server;

    private Stubs() {}

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer(0).start();
                stubs.server.OnlinePanels.register(server);
                stubs.server.AppNotices.register(server);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ServerAPIConstants.localServer = server.url();
        return server;
    }
}
