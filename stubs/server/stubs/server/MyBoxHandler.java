/*
 * Stand-in for the cloud photo service of the keyboard's MyBox panel (see README, "Stand-ins").
 * A signed-in user (one whose request carries the sign-in's NID_SES session cookie) owns the small
 * album shipped here: the user info, the paged and sorted file list, thumbnails and originals
 * (solid colour pictures, see Images), share links per file (kept while the server runs) and
 * shared albums. Without the session cookie the user is not a member.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MyBoxHandler {
    static final String USER = "/api.cloud.example/service/user/get";
    static final String FILES = "/api.example/keyboardApp/nphoto/v3/api/files";
    static final String SHARES = "/apis.naver.com/naverKeyboard/nphoto/v3/api/shares";
    static final String LINKS = "/api.storage.example/service/link/";
    static final String CMS_DOMAIN = "cms.mybox.example";

    /** name | I (image) or V (video) | taken (yyyymmdd) | uploaded (yyyymmdd). */
    static final String[] ALBUM = {
            "beach|I|20230701|20230702", "mountain|I|20230615|20230720", "birthday-cake|I|20230903|20230903",
            "cat-sofa|I|20230110|20230301", "dog-park|I|20230412|20230413", "sunset|I|20230801|20230805",
            "lunch|I|20231011|20231011", "coffee|I|20231012|20231020", "snow|I|20230102|20230105",
            "flowers|I|20230405|20230406", "city-night|I|20230520|20230601", "river|I|20230622|20230623",
            "graduation|I|20230216|20230218", "hiking|I|20230930|20231001", "festival|I|20231103|20231104",
            "concert|V|20230811|20230812", "waves|V|20230702|20230702", "puppy-play|V|20230414|20230415",
    };

    private static final Map<String, String> LINKS_BY_KEY = new ConcurrentHashMap<>();
    private static int albums;

    private MyBoxHandler() {}

    public static void register(StubServer server) {
        server.on(USER, MyBoxHandler::user);
        server.on(FILES, MyBoxHandler::files);
        server.on(SHARES, MyBoxHandler::share);
        server.on(LINKS, MyBoxHandler::link);
        server.on("/thumb1.photo.mybox.naver.com/", Images::serve);
        server.on("/thumb2.photo.mybox.naver.com/", Images::serve);
        server.on("/" + CMS_DOMAIN + "/file/download.api", request ->
                new StubServer.Response(200, "image/jpeg", Images.encode(new Params(request).get("resourceKey", ""), "jpg", 64)));
    }

    static boolean signedIn(StubServer.Request request) {
        String cookie = request.header("Cookie");
        if (cookie == null) {
            return false;
        }
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv[0].equals("NID_SES") && kv.length == 2 && !kv[1].isEmpty()) {
                return true;
            }
        }
        return false;
    }

    static StubServer.Response user(StubServer.Request request) {
        JsonObject body = new JsonObject();
        if (!signedIn(request)) {
            body.addProperty("code", 2101);
            body.addProperty("message", "not a member");
            return StubServer.Response.json(body.toString());
        }
        JsonObject result = new JsonObject();
        result.addProperty("userId", "keyboarduser");
        result.addProperty("userIdx", "1001");
        result.addProperty("cmsDomain", CMS_DOMAIN);
        result.addProperty("agreeTerms", "all");
        result.addProperty("acceptTerms", true);
        result.add("terms", new JsonArray());
        result.addProperty("restrictLevel", 0);
        body.addProperty("code", 0);
        body.addProperty("message", "success");
        body.add("result", result);
        return StubServer.Response.json(body.toString());
    }

    /** ?fileType=I|V&sort=E|U&order=D|A&startIndex=&displayCount= */
    static StubServer.Response files(StubServer.Request request) {
        if (!signedIn(request)) {
            return StubServer.Response.status(401);
        }
        Params p = new Params(request);
        String type = p.get("fileType", "I");
        int sortField = p.get("sort", "E").equals("U") ? 3 : 2;
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < ALBUM.length; i++) {
            String[] f = (ALBUM[i] + "|" + (i + 1)).split("\\|");
            if (f[1].equals(type)) {
                rows.add(f);
            }
        }
        Comparator<String[]> order = Comparator.comparing(f -> f[sortField]);
        rows.sort(p.get("order", "D").equals("A") ? order : order.reversed());
        int start = Math.max(0, p.getInt("startIndex", 0));
        int count = Math.max(1, p.getInt("displayCount", 30));
        JsonArray files = new JsonArray();
        for (int i = start; i < rows.size() && i < start + count; i++) {
            files.add(file(rows.get(i)));
        }
        JsonObject addition = new JsonObject();
        addition.addProperty("count", rows.size());
        JsonObject value = new JsonObject();
        value.add("files", files);
        value.add("addition", addition);
        JsonObject body = new JsonObject();
        body.addProperty("resultcode", "0");
        body.addProperty("message", "success");
        body.add("resultvalue", value);
        return StubServer.Response.json(body.toString());
    }

    private static JsonObject file(String[] f) {
        boolean video = f[1].equals("V");
        String ext = video ? "mp4" : "jpg";
        JsonObject detail = new JsonObject();
        detail.addProperty("extensionName", ext);
        detail.addProperty("fileType", f[1]);
        detail.addProperty("fileName", f[0] + "." + ext);
        detail.addProperty("virus", "N");
        JsonObject o = new JsonObject();
        o.addProperty("fileType", f[1]);
        o.addProperty("fileId", "file-" + f[4]);
        o.addProperty("resourceKey", "rk-" + f[0]);
        o.addProperty("mediaType", video ? "video/mp4" : "image/jpeg");
        o.addProperty("duration", video ? 12000L : 0L);
        o.add("detail", detail);
        o.addProperty("fileIdx", Long.parseLong(f[4]));
        o.addProperty("viewWidth", 640);
        o.addProperty("viewHeight", 480);
        o.addProperty("fileSize", 2048L);
        o.addProperty("copyrightYN", "N");
        return o;
    }

    /** POST {"fileSource":{"fileIdx":[…]}}: a shared album of those files. */
    static synchronized StubServer.Response share(StubServer.Request request) {
        JsonObject body = new JsonObject();
        if (!signedIn(request)) {
            return StubServer.Response.status(401);
        }
        JsonElement files = JsonParser.parseString(request.bodyText()).getAsJsonObject()
                .getAsJsonObject("fileSource").get("fileIdx");
        int count = files.getAsJsonArray().size();
        if (count == 0) {
            body.addProperty("resultcode", "1001");
            body.addProperty("message", "no files");
            return StubServer.Response.json(body.toString());
        }
        String key = "album" + (++albums);
        JsonObject info = new JsonObject();
        info.addProperty("shareKey", key);
        info.addProperty("albumId", albums);
        info.addProperty("fileCount", count);
        info.addProperty("url", "https://mybox.example/share/" + key);
        body.addProperty("resultcode", "0");
        body.addProperty("message", "success");
        body.add("resultvalue", info);
        return StubServer.Response.json(body.toString());
    }

    /** create|get|delete?resourceKey=: the one share link of a file. */
    static StubServer.Response link(StubServer.Request request) {
        if (!signedIn(request)) {
            return StubServer.Response.status(401);
        }
        String action = request.path.substring(LINKS.length());
        String key = new Params(request).get("resourceKey", "");
        JsonObject body = new JsonObject();
        String url = LINKS_BY_KEY.get(key);
        if (action.equals("create")) {
            if (url != null) {
                body.addProperty("code", 4204);
                return StubServer.Response.json(body.toString());
            }
            url = "https://mybox.example/s/" + Integer.toHexString(key.hashCode());
            LINKS_BY_KEY.put(key, url);
        } else if (url == null) {
            body.addProperty("code", action.equals("get") ? 4206 : 3104);
            return StubServer.Response.json(body.toString());
        } else if (action.equals("delete")) {
            LINKS_BY_KEY.remove(key);
        }
        JsonObject result = new JsonObject();
        result.addProperty("resourceNo", Math.abs(key.hashCode()));
        result.addProperty("resourceType", "file");
        result.addProperty("resourceName", key.replaceFirst("^rk-", ""));
        result.addProperty("shortUrl", url);
        result.addProperty("remainAccessCount", 100);
        body.addProperty("code", 0);
        body.addProperty("message", "success");
        body.add("result", result);
        return StubServer.Response.json(body.toString());
    }
}
