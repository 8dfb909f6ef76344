/*
 * Stand-in for the photo service behind the keyboard's theme background gallery (Unsplash
 * photos, see README, "Stand-ins"): search of a small photo list shipped here by tag, sorted by
 * date or by relevance and paged, the pictures themselves (solid colour images, see Images), and
 * the download count that a chosen photo reports.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UnsplashHandler {
    static final String SEARCH = "/api.portal.example/keyboard/kboard/skin";
    static final String DOWNLOAD = "/api.portal.example/keyboard/kboard/skinDownload";
    static final String IMAGE_HOST = "https://img.unsplash.example";

    /** id | photographer | date (yyyymmdd) | tags. */
    static final String[] PHOTOS = {
            "sea-blue|Min Park|20230704|sea,blue,nature,바다", "forest-path|Jane Doe|20230512|forest,green,nature,숲",
            "city-lights|Kim Lee|20230901|city,night,lights,도시", "desert-dune|Ali Sand|20230320|desert,nature,사막",
            "snow-peak|Hana Cho|20230115|mountain,snow,nature,산", "pink-sky|Sora Kim|20230822|sky,pink,pastel,하늘",
            "coffee-cup|Leo Brown|20231003|coffee,cafe,카페", "cat-window|Mia Cat|20230611|cat,animal,고양이",
            "dog-grass|Rex Kang|20230418|dog,animal,green,강아지", "flower-field|Yuna Han|20230405|flower,spring,pastel,꽃",
            "night-stars|Jun Seo|20230730|night,stars,sky,밤하늘", "autumn-leaves|Eun Ji|20231021|autumn,leaves,가을",
    };

    private static final Map<String, Integer> DOWNLOADS = new ConcurrentHashMap<>();

    private UnsplashHandler() {}

    public static void register(StubServer server) {
        server.on(SEARCH, UnsplashHandler::search);
        server.on(DOWNLOAD, UnsplashHandler::download);
        server.on("/img.unsplash.example/", Images::serve);
    }

    /**
     * ?query=&sort=latest|relevance&page=(1-based)&display=: no query lists every photo;
     * relevance puts photos whose first tag is the query first.
     */
    static StubServer.Response search(StubServer.Request request) {
        Params p = new Params(request);
        String query = p.get("query", "").trim().toLowerCase(Locale.ROOT);
        List<String[]> found = new ArrayList<>();
        for (String row : PHOTOS) {
            String[] f = row.split("\\|");
            if (query.isEmpty() || (("," + f[3] + ",").contains("," + query + ","))) {
                found.add(f);
            }
        }
        Comparator<String[]> latest = Comparator.comparing((String[] f) -> f[2]).reversed();
        if (p.get("sort", "latest").equals("relevance") && !query.isEmpty()) {
            found.sort(Comparator.comparing((String[] f) -> f[3].startsWith(query + ",") ? 0 : 1).thenComparing(latest));
        } else {
            found.sort(latest);
        }
        int display = Math.max(1, p.getInt("display", 20));
        int start = (Math.max(1, p.getInt("page", 1)) - 1) * display;
        JsonArray items = new JsonArray();
        for (int i = start; i < found.size() && i < start + display; i++) {
            String[] f = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", f[0]);
            o.addProperty("url", IMAGE_HOST + "/thumb/" + f[0] + ".jpg");
            o.addProperty("imageUrl", IMAGE_HOST + "/full/" + f[0] + ".jpg");
            o.addProperty("sourceName", f[1]);
            o.addProperty("sourceLink", "https://unsplash.example/@" + f[1].toLowerCase(Locale.ROOT).replace(' ', '_'));
            o.addProperty("createdAt", f[2]);
            items.add(o);
        }
        JsonObject result = new JsonObject();
        result.addProperty("statusCode", 0);
        result.addProperty("total", found.size());
        result.add("item", items);
        JsonObject body = new JsonObject();
        body.add("result", result);
        return StubServer.Response.json(body.toString());
    }

    /** ?id=: counts a download of the photo. */
    static StubServer.Response download(StubServer.Request request) {
        String id = new Params(request).get("id", "");
        boolean known = false;
        for (String row : PHOTOS) {
            known |= row.startsWith(id + "|");
        }
        JsonObject result = new JsonObject();
        result.addProperty("statusCode", known ? 0 : 404);
        result.addProperty("downloads", known ? DOWNLOADS.merge(id, 1, Integer::sum) : 0);
        JsonObject body = new JsonObject();
        body.add("result", result);
        return StubServer.Response.json(body.toString());
    }
}
