package testsupport;

import com.navercorp.android.smartboard.common.ServerAPIConstants;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubs.server.StubServer;

/**
 * The stand-in server for tests: started once, on the port that the build reserved and handed to
 * the app as keyboard.server (so even what the Application sets up in onCreate reaches it), and
 * the app's services pointed at it.
 */
public final class Stubs {
    private static StubServer server;

    private Stubs() {}

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                String url = System.getProperty("keyboard.server");
                int port = url == null ? 0 : Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
                try {
                    server = new StubServer(port).start();
                } catch (java.net.BindException taken) {
                    // another process on this machine took the reserved port meanwhile: any free one
                    server = new StubServer(0).start();
                    System.setProperty("keyboard.server", server.url());
                }
                stubs.server.OnlinePanels.register(server);
                stubs.server.ThemeHandler.register(server);
                stubs.server.AppNotices.register(server);
                stubs.server.OcrHandler.register(server);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ServerAPIConstants.localServer = server.url();
        return server;
    }
}
