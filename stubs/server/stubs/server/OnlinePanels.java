/*
 * Stand-in server (see README, "Stand-ins"): registers the services of the keyboard's online
 * panels (GIF search, search, translate, spell check, MyBox, theme photos, notices).
 */
package stubs.server;

public final class OnlinePanels {
    private OnlinePanels() {}

    public static StubServer register(StubServer server) {
        JJalHandler.register(server);
        SearchHandler.register(server);
        TranslateHandler.register(server);
        SpellCheckHandler.register(server);
        MyBoxHandler.register(server);
        UnsplashHandler.register(server);
        NoticeHandler.register(server);
        return server;
    }
}
