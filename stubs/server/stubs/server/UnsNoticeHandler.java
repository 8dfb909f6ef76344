/*
 * Stand-in for the UNS notice server of the notice SDK (com.naver.common.*.uns; see README,
 * "Stand-ins"). ".../services/{code}/app-notices/latest" answers with the newest notice of that
 * service of the asked kind (appNoticeCode NORMAL or UPDATE; for UPDATE only forced ones when
 * appUpdateForce=true, only optional ones when false) as JSON, or 404 when there is none;
 * ".../services/{code}/app-notices" is the web page that lists all notices of the service. The
 * client decides whether the app's version needs an update and what the user already answered.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;

public final class UnsNoticeHandler {
    static final String[] HOSTS = {"/api.uns.example/", "/dev-api.uns.example/"};

    /** service | id | appNoticeCode | forced | title | content | link | versionCode | versionName. */
    static final String[] NOTICES = {
            "YOUR_UNS_SERVICE_ID|11|NORMAL|false|Welcome|The keyboard has a new look.|||",
            "YOUR_UNS_SERVICE_ID|12|NORMAL|false|Service check|The keyboard service will be checked on Sunday.|||",
            "YOUR_UNS_SERVICE_ID|21|UPDATE|false|Update available|Version 1.15.0 brings new stickers.|market://details?id=com.navercorp.android.smartboard|1150000|1.15.0",
            "otherservice|31|NORMAL|false|Other service|Not for this service.|||",
    };

    private UnsNoticeHandler() {}

    public static void register(StubServer server) {
        for (String host : HOSTS) {
            server.on(host + "api/v1/services/", UnsNoticeHandler::latest);
            server.on(host + "services/", UnsNoticeHandler::page);
        }
    }

    /** The newest (highest id) matching notice, or null. */
    static String[] find(String service, String code, String force) {
        String[] found = null;
        for (String row : NOTICES) {
            String[] f = row.split("\\|", -1);
            if (f[0].equals(service) && f[2].equals(code) && (force == null || f[3].equals(force))
                    && (found == null || Integer.parseInt(f[1]) > Integer.parseInt(found[1]))) {
                found = f;
            }
        }
        return found;
    }

    static StubServer.Response latest(StubServer.Request request) {
        String[] segments = request.path.split("/");
        // /host/api/v1/services/{code}/app-notices/latest
        if (segments.length != 8 || !segments[7].equals("latest")) {
            return StubServer.Response.status(404);
        }
        Params params = new Params(request);
        String code = params.get("appNoticeCode");
        String[] f = find(segments[5], code, "UPDATE".equals(code) ? params.get("appUpdateForce") : null);
        if (f == null) {
            return StubServer.Response.status(404);
        }
        return StubServer.Response.json("{\"id\":" + f[1]
                + ",\"title\":" + quote(f[4])
                + ",\"appPopupContent\":" + quote(f[5])
                + ",\"appNoticeCode\":" + quote(f[2])
                + ",\"appLink\":" + quote(f[6])
                + ",\"appUpdateForce\":" + f[3]
                + ",\"appUpdateVersionCode\":" + quote(f[7])
                + ",\"appUpdateVersionName\":" + quote(f[8]) + "}");
    }

    static StubServer.Response page(StubServer.Request request) {
        String[] segments = request.path.split("/");
        // /host/services/{code}/app-notices
        if (segments.length != 5 || !segments[4].equals("app-notices")) {
            return StubServer.Response.status(404);
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Notices</title></head><body><h1>Notices</h1><ul>");
        for (String row : NOTICES) {
            String[] f = row.split("\\|", -1);
            if (f[0].equals(segments[3])) {
                html.append("<li><h2>").append(escape(f[4])).append("</h2><p>").append(escape(f[5])).append("</p></li>");
            }
        }
        html.append("</ul></body></html>");
        return new StubServer.Response(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String value) {
        if (value.isEmpty()) {
            return "null";
        }
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
