/*
 * Stand-in for the app notice server of the bundled notice SDK (com.nhn.android.navernotice; see
 * README, "Stand-ins"). list.xml answers with the notices of the requesting app (parameter "app")
 * whose exposure period holds the time of the request, as the SDK's XML list; newCount.xml
 * answers how many of them started after the "lastCheck" time (epoch ms). OS versions, app
 * versions and what the user hid are left to the client, as the SDK does.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AppNoticeHandler {
    static final String PREFIX = "/api.appnotice.example/moaNotice/moa/";

    /**
     * app | seq | type (1 notice, 2 update, 3 event, 4 event page) | closeOpt | title | content |
     * body | link | updateVersion | required | updateVersionName | osVersion | from | until.
     */
    static final String[] NOTICES = {
            "smartboard|301|2|0|New version|A new version of the keyboard is out.|The new version brings new sticker packs.|market://details?id=com.navercorp.android.smartboard|9999999|N|9.9.9|ALL|2024-01-01 00:00|2099-12-31 23:59",
            "smartboard|302|1|0|Service check|The keyboard service will be checked on Sunday.|From 2 to 4 am the online panels are not available.|https://notice.smartboard.example/302||N||ALL|2024-02-01 09:00|2099-12-31 23:59",
            "smartboard|303|3|0|Sticker event|Try the new stickers!|New sticker packs for the event.|https://event.smartboard.example/303||N||ALL|2024-03-01 09:00|2099-12-31 23:59",
            "smartboard|304|1|0|Old notice|This notice has ended.||||||ALL|2019-01-01 00:00|2020-01-01 00:00",
            "smartboard|305|1|0|Notice for Android 4.4|Only for Android 4.4.||||||4.4|2024-01-15 00:00|2099-12-31 23:59",
            "otherapp|401|1|0|Other app|Not for this app.||||||ALL|2024-01-01 00:00|2099-12-31 23:59",
    };

    private AppNoticeHandler() {}

    public static void register(StubServer server) {
        server.on(PREFIX, AppNoticeHandler::handle);
    }

    static StubServer.Response handle(StubServer.Request request) {
        Params params = new Params(request);
        String app = params.get("app");
        String name = request.path.substring(PREFIX.length());
        if (app == null) {
            return StubServer.Response.status(400);
        }
        List<String[]> running = running(app, System.currentTimeMillis());
        if (name.equals("list.xml")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result><notices>");
            for (String[] f : running) {
                xml.append("<notice>");
                field(xml, "seq", f[1]);
                field(xml, "type", f[2]);
                field(xml, "closeOpt", f[3]);
                field(xml, "title", f[4]);
                field(xml, "content", f[5]);
                field(xml, "body", f[6]);
                field(xml, "linkUrl", f[7]);
                field(xml, "updateVersion", f[8]);
                field(xml, "required", f[9]);
                field(xml, "updateVersionName", f[10]);
                field(xml, "osVersion", f[11]);
                field(xml, "expsStartDate", f[12].substring(0, 10));
                field(xml, "expsStartTime", f[12].substring(11));
                field(xml, "expsEndDate", f[13].substring(0, 10));
                field(xml, "expsEndTime", f[13].substring(11));
                xml.append("</notice>");
            }
            return xml(xml.append("</notices></result>").toString());
        }
        if (name.equals("newCount.xml")) {
            long lastCheck = params.get("lastCheck") == null ? 0L : Long.parseLong(params.get("lastCheck"));
            int count = 0;
            for (String[] f : running) {
                if (time(f[12]) > lastCheck) {
                    count++;
                }
            }
            return xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result><count>" + count + "</count></result>");
        }
        return StubServer.Response.status(404);
    }

    static List<String[]> running(String app, long now) {
        List<String[]> out = new ArrayList<>();
        for (String row : NOTICES) {
            String[] f = row.split("\\|", -1);
            if (f[0].equals(app) && time(f[12]) <= now && now < time(f[13])) {
                out.add(f);
            }
        }
        return out;
    }

    static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    private static void field(StringBuilder xml, String name, String value) {
        xml.append('<').append(name).append('>')
                .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
    }

    private static StubServer.Response xml(String body) {
        return new StubServer.Response(200, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
