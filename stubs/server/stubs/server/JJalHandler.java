/*
 * Stand-in for the GIF/image search service of the keyboard's JJal panel (see README,
 * "Stand-ins"): keyword search over a small catalogue shipped here, trending keywords counted from
 * the catalogue's tags, and the pictures themselves (solid colour images, see Images).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class JJalHandler {
    static final String SEARCH = "/api.portal.example/keyboard/kboard/laugh";
    static final String KEYWORDS = "/api.portal.example/keyboard/kboard/laughQuery";
    static final String IMAGE_HOST = "https://img.jjal.example";

    /** id | file extension | tags (the first one is the title) | from Giphy (1) or not (0). */
    static final String[] CATALOGUE = {
            "cat-yawn|gif|고양이,하품,졸려,cat|1",
            "cat-box|gif|고양이,상자,귀여워,cat|0",
            "cat-wave|png|고양이,안녕,인사,cat|0",
            "dog-run|gif|강아지,신나,달려,dog|1",
            "dog-sleep|gif|강아지,졸려,잠,dog|0",
            "dog-hi|png|강아지,안녕,인사,dog|0",
            "party|gif|축하,생일,파티,congrats|1",
            "cake|png|축하,생일,케이크,congrats|0",
            "fireworks|gif|축하,불꽃,신나,congrats|0",
            "thanks-bow|gif|감사,인사,고마워,thanks|0",
            "thanks-heart|png|감사,사랑,하트,thanks|0",
            "heart-beat|gif|사랑,하트,love|1",
            "hug|gif|사랑,포옹,위로,love|0",
            "laugh-roll|gif|웃음,빵터짐,ㅋㅋㅋ,laugh|1",
            "laugh-tears|png|웃음,ㅋㅋㅋ,눈물,laugh|0",
            "angry-steam|gif|화남,짜증,angry|0",
            "angry-table|gif|화남,엎어,angry|1",
            "sad-rain|gif|슬픔,눈물,위로,sad|0",
            "sleepy-bed|png|졸려,잠,굿나잇,sleepy|0",
            "goodnight|gif|굿나잇,잠,달,goodnight|0",
            "hello-wave|gif|안녕,인사,hello|0",
            "ok-thumb|png|좋아,최고,ok|0",
            "best-clap|gif|최고,박수,좋아,best|1",
            "hungry|gif|배고파,밥,먹방,hungry|0",
    };

    private JJalHandler() {}

    public static void register(StubServer server) {
        server.on(SEARCH, JJalHandler::search);
        server.on(KEYWORDS, JJalHandler::keywords);
        server.on("/img.jjal.example/", Images::serve);
    }

    static final class Item {
        final String id;
        final String ext;
        final List<String> tags;
        final boolean giphy;

        Item(String row) {
            String[] f = row.split("\\|");
            id = f[0];
            ext = f[1];
            tags = Arrays.asList(f[2].split(","));
            giphy = f[3].equals("1");
        }

        boolean matches(String query) {
            for (String tag : tags) {
                String t = tag.toLowerCase(Locale.ROOT);
                if (t.equals(query) || t.contains(query) || query.contains(t)) {
                    return true;
                }
            }
            return false;
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("thumb", IMAGE_HOST + "/thumb/" + id + "." + ext);
            o.addProperty("popupThumb", IMAGE_HOST + "/popup/" + id + "." + ext);
            o.addProperty("sourceUrl", IMAGE_HOST + "/origin/" + id + "." + ext);
            o.addProperty("viewerLink", "https://jjal.example/view/" + id);
            o.addProperty("isGiphy", giphy ? 1 : 0);
            o.addProperty("fileExtension", ext);
            o.addProperty("sourceName", giphy ? "GIPHY" : "jjal.example");
            return o;
        }
    }

    static List<Item> items() {
        List<Item> items = new ArrayList<>();
        for (String row : CATALOGUE) {
            items.add(new Item(row));
        }
        return items;
    }

    /** ?query=&start=&display=: the matching items from start (0-based), display of them. */
    static StubServer.Response search(StubServer.Request request) {
        Params p = new Params(request);
        String query = p.get("query", "").trim().toLowerCase(Locale.ROOT);
        int start = Math.max(0, p.getInt("start", 0));
        int display = Math.max(1, p.getInt("display", 20));
        List<Item> found = new ArrayList<>();
        for (Item item : items()) {
            if (query.isEmpty() || item.matches(query)) {
                found.add(item);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < found.size() && i < start + display; i++) {
            page.add(found.get(i).json());
        }
        JsonObject result = new JsonObject();
        result.addProperty("statusCode", 0);
        result.addProperty("total", found.size());
        result.add("item", page);
        JsonObject body = new JsonObject();
        body.add("result", result);
        return StubServer.Response.json(body.toString());
    }

    /**
     * Trending keywords: the catalogue's titles ordered by how many items carry them; each one's
     * sub-keywords are the other tags of those items, most frequent first.
     */
    static StubServer.Response keywords(StubServer.Request request) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Item item : items()) {
            count.merge(item.tags.get(0), 1, Integer::sum);
        }
        List<String> titles = new ArrayList<>(count.keySet());
        titles.sort((a, b) -> count.get(b) - count.get(a));
        JsonArray list = new JsonArray();
        for (String title : titles) {
            Map<String, Integer> related = new LinkedHashMap<>();
            for (Item item : items()) {
                if (item.tags.get(0).equals(title)) {
                    for (String tag : item.tags.subList(1, item.tags.size() - 1)) {
                        related.merge(tag, 1, Integer::sum);
                    }
                }
            }
            List<String> subs = new ArrayList<>(related.keySet());
            subs.sort((a, b) -> related.get(b) - related.get(a));
            JsonArray subItems = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (String sub : subs) {
                if (seen.add(sub)) {
                    subItems.add(keyword(sub, new JsonArray()));
                }
            }
            list.add(keyword(title, subItems));
        }
        JsonObject result = new JsonObject();
        result.addProperty("statusCode", 0);
        result.add("item", list);
        JsonObject body = new JsonObject();
        body.add("result", result);
        return StubServer.Response.json(body.toString());
    }

    private static JsonObject keyword(String query, JsonArray subItems) {
        JsonObject o = new JsonObject();
        o.addProperty("query", query);
        o.addProperty("rquery", query);
        o.addProperty("subItemCount", subItems.size());
        o.add("subItem", subItems);
        return o;
    }
}
