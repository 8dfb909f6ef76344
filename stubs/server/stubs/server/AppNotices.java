/*
 * Registers the stand-ins of the two notice servers (see README, "Stand-ins").
 */
package stubs.server;

public final class AppNotices {
    private AppNotices() {}

    public static StubServer register(StubServer server) {
        AppNoticeHandler.register(server);
        UnsNoticeHandler.register(server);
        return server;
    }
}
