/*
 * Stand-in for the keyboard notice service shown in the keyboard's notice toolbar (see README,
 * "Stand-ins"). It answers with the notices of the small table shipped here that are running at
 * the time of the request and that are meant for the app version the request names (header
 * X-Naver-Search-AppVer; without it every version).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class NoticeHandler {
    static final String PATH = "/api.portal.example/keyboard/kboard/notice";

    /** id | type | title | url | shown for (ms) | from (epoch ms) | until (epoch ms) | min app version. */
    static final String[] NOTICES = {
            "101|notice|키보드 새 기능: 맞춤법 검사를 써 보세요|https://notice.keyboard.example/101|5000|1672531200000|4102444800000|1000000",
            "102|event|GIF 검색 이벤트에 참여하세요|https://event.keyboard.example/102|4000|1672531200000|4102444800000|1140000",
            "103|notice|서비스 점검 안내|https://notice.keyboard.example/103|5000|1577836800000|1609459200000|0",
            "104|notice|새 버전에서 번역 언어가 늘었습니다|https://notice.keyboard.example/104|5000|1672531200000|4102444800000|9999999",
    };

    private NoticeHandler() {}

    public static void register(StubServer server) {
        server.on(PATH, NoticeHandler::notices);
    }

    static StubServer.Response notices(StubServer.Request request) {
        long now = System.currentTimeMillis();
        String versionHeader = request.header("X-Naver-Search-AppVer");
        long version = versionHeader == null ? Long.MAX_VALUE : Long.parseLong(versionHeader.trim());
        JsonArray items = new JsonArray();
        for (String row : NOTICES) {
            String[] f = row.split("\\|");
            if (Long.parseLong(f[5]) <= now && now < Long.parseLong(f[6]) && Long.parseLong(f[7]) <= version) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Integer.parseInt(f[0]));
                item.addProperty("type", f[1]);
                item.addProperty("title", f[2]);
                item.addProperty("url", f[3]);
                item.addProperty("duration", Long.parseLong(f[4]));
                items.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("statusCode", 0);
        result.addProperty("itemCount", items.size());
        result.add("item", items);
        JsonObject body = new JsonObject();
        body.add("result", result);
        return StubServer.Response.json(body.toString());
    }
}
