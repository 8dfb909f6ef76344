/*
 * Stand-in for the keyboard theme server (see README, "Stand-ins"): a few themes it builds here
 * (name, category, tags, colours, key and bubble pictures), listed by category, tag or search word,
 * sorted by recency or popularity and paged; each theme's package description (themeInfo.json)
 * and its pictures (solid colour images, see Images; the number keys' and key bubbles' in the
 * theme's palette colours); download statistics, and the download results the app reports, which
 * count a theme's downloads.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThemeHandler {
    static final String API = "/api.portal.example/keyboard/kboard/v1/theme";
    static final String CDN = "https://cdn.theme.example/theme/";

    /** id | name | category id | tags (comma separated tag ids) | base colour (RRGGBB) | background type. */
    static final String[] THEMES = {
            "1001|Mint Breeze|101|1,4|3EB489|1", "1002|Midnight|102|2|1B1F3B|1",
            "1003|Forest Walk|103|3,5|2E6B3F|11", "1004|Peach Cream|101|1,4|FFB38A|1",
            "1005|Deep Ocean|103|3,6|0E4D92|1", "1006|Neon Night|102|2,6|8A2BE2|1",
    };
    static final String[] CATEGORIES = {"101|Pastel", "102|New", "103|Nature"};
    static final String[] TAGS = {"1|cute", "2|dark", "3|nature", "4|pastel", "5|green", "6|blue"};

    /** Downloads counted from the app's successful download reports, by theme id. */
    static final Map<Integer, Integer> DOWNLOADS = new ConcurrentHashMap<>();

    private ThemeHandler() {}

    public static void register(StubServer server) {
        server.on(API, ThemeHandler::handle);
        server.on("/cdn.theme.example/", ThemeHandler::picture);
    }

    /**
     * A theme's pictures: its number keys' in its number key colours (CP1, pressed CP5), under
     * digits in INK; its key bubbles' in CP1 under the pressed letter (CP30, INK), the long-press
     * focus in CP33; the others as Images draws them.
     */
    static StubServer.Response picture(StubServer.Request request) throws IOException {
        String[] seg = request.path.split("/");
        String[] t = seg.length > 2 ? find(seg[seg.length - 2]) : null;
        String name = seg[seg.length - 1];
        if (t == null || !name.startsWith("number_") && !name.startsWith("bubble_")) {
            return Images.serve(request);
        }
        String slot = name.startsWith("number_pressed") ? "CP5" : name.startsWith("bubble_focus") ? "CP33" : "CP1";
        String color = palette(t[4]).get(slot).getAsString();
        return new StubServer.Response(200, "image/png", Images.encode(Integer.parseInt(color.substring(3), 16), "png", 32));
    }

    static StubServer.Response handle(StubServer.Request request) {
        String rest = request.path.substring(API.length());
        String[] seg = rest.isEmpty() ? new String[0] : rest.substring(1).split("/");
        Params p = new Params(request);
        int page = Math.max(0, p.getInt("page", 0));
        int size = Math.max(1, p.getInt("size", 10));
        String order = p.get("orderBy", "recency");
        if (seg.length == 0) {
            List<String[]> found = new ArrayList<>();
            String query = p.get("query", "").trim().toLowerCase(Locale.ROOT);
            String tag = p.get("tag", "");
            for (String row : THEMES) {
                String[] t = row.split("\\|");
                boolean match = !tag.isEmpty() ? ("," + t[3] + ",").contains("," + tag + ",")
                        : t[1].toLowerCase(Locale.ROOT).contains(query) || tagNames(t[3]).contains(query);
                if (match) {
                    found.add(t);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("count", found.size());
            body.add("themes", page(found, order, page, size));
            return StubServer.Response.json(body.toString());
        }
        if (seg[0].equals("tag") && seg.length == 2 && seg[1].equals("meta")) {
            JsonArray tags = new JsonArray();
            for (String tag : TAGS) {
                tags.add(idName(tag));
            }
            JsonObject body = new JsonObject();
            body.addProperty("count", tags.size());
            body.add("tags", tags);
            return StubServer.Response.json(body.toString());
        }
        if (seg[0].equals("category")) {
            if (seg.length == 2 && seg[1].equals("meta")) {
                JsonArray categories = new JsonArray();
                for (String c : CATEGORIES) {
                    categories.add(category(c));
                }
                JsonObject body = new JsonObject();
                body.addProperty("count", categories.size());
                body.add("categories", categories);
                return StubServer.Response.json(body.toString());
            }
            if (seg.length == 1) {
                JsonArray categories = new JsonArray();
                for (int i = page * size; i < CATEGORIES.length && i < (page + 1) * size; i++) {
                    JsonObject c = category(CATEGORIES[i]);
                    c.add("themes", page(inCategory(CATEGORIES[i].split("\\|")[0]), order, 0, 4));
                    categories.add(c);
                }
                JsonObject body = new JsonObject();
                body.addProperty("count", CATEGORIES.length);
                body.add("categories", categories);
                return StubServer.Response.json(body.toString());
            }
            for (String c : CATEGORIES) {
                if (c.startsWith(seg[1] + "|")) {
                    JsonObject body = category(c);
                    body.add("themes", page(inCategory(seg[1]), order, page, size));
                    return StubServer.Response.json(body.toString());
                }
            }
            return error(request, 404, "no such category");
        }
        if (seg[0].equals("stats") && seg.length == 3 && seg[1].equals("download")) {
            String[] t = find(seg[2]);
            if (t == null) {
                return error(request, 404, "no such theme");
            }
            JsonObject body = new JsonObject();
            body.addProperty("count", downloads(t));
            body.addProperty("id", Integer.parseInt(t[0]));
            return StubServer.Response.json(body.toString());
        }
        String[] t = find(seg[0]);
        if (t == null) {
            return error(request, 404, "no such theme");
        }
        if (seg.length == 2 && seg[1].equals("download") && request.method.equals("POST")) {
            JsonObject report = JsonParser.parseString(request.bodyText()).getAsJsonObject();
            if (report.has("result") && report.get("result").getAsString().equals("success")) {
                DOWNLOADS.merge(Integer.parseInt(t[0]), 1, Integer::sum);
            }
            JsonObject body = new JsonObject();
            body.addProperty("error", "");
            return StubServer.Response.json(body.toString());
        }
        return StubServer.Response.json(themeInfo(t).toString());
    }

    /** The package description of a theme, as the app saves it in its theme folder. */
    static JsonObject themeInfo(String[] t) {
        String base = CDN + t[0] + "/";
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(t[0]));
        o.addProperty("downloadCount", downloads(t));
        o.addProperty("sizeBytes", 4096);
        o.addProperty("name", t[1]);
        o.addProperty("log", "theme_" + t[0]);
        o.addProperty("cdnPrefix", base);
        o.addProperty("thumbnailForList", base + "list.png");
        o.addProperty("thumbnailForDownload", base + "popup.png");
        boolean dark = brightness(t[4]) < 128;
        o.addProperty("inWebParam", dark ? "black" : "white");
        JsonObject background = new JsonObject();
        background.addProperty("type", Integer.parseInt(t[5]));
        if (!t[5].equals("1")) {
            background.add("pattern", image(base, "pattern"));
        }
        o.add("background", background);
        JsonObject bubble = new JsonObject();
        bubble.addProperty("showPopup", true);
        bubble.add("pressed", image(base, "bubble_pressed"));
        bubble.add("longPressed", image(base, "bubble_long"));
        bubble.add("longPressedFocusBackground", image(base, "bubble_focus"));
        bubble.add("longPressedFocusBackgroundShade", image(base, "bubble_shade"));
        o.add("bubble", bubble);
        for (String key : new String[] {"normalKey", "numberKey", "functionKey", "spaceKey", "enterKey", "shiftKey"}) {
            JsonObject k = new JsonObject();
            k.addProperty("showBorder", true);
            if (key.equals("numberKey")) {
                k.add("normal", image(base, "number_normal"));
                k.add("pressed", image(base, "number_pressed"));
            }
            o.add(key, k);
        }
        o.add("colorPattern", palette(t[4]));
        o.addProperty("navigationBarIconLight", !dark);
        o.addProperty("keyRadius", 6);
        JsonObject sound = new JsonObject();
        sound.addProperty("id", 121);
        o.add("sound", sound);
        return o;
    }

    /**
     * The colours the keyboard draws labels, icons and text in: those its own custom themes take
     * from their tint colour (CustomTheme.customTintColor, less its translucent key fills 21 and 23),
     * the pressed space key's label (15) and the pressed key's bubble letter (30).
     */
    static final List<Integer> INK = List.of(2, 6, 10, 11, 12, 15, 16, 18, 20, 22, 24, 26, 30, 37, 38, 41, 42,
            45, 50, 51, 52, 54, 56, 61, 63, 67, 69, 70);

    /**
     * 73 colours derived from the base: CP1 the base itself, then alternately lighter and darker
     * shades; the INK colours contrast with them: near white on a dark base, near black on a light one.
     */
    static JsonObject palette(String rgb) {
        int base = Integer.parseInt(rgb, 16);
        int ink = brightness(rgb) < 128 ? 0xF2F2F2 : 0x1E1E1E;
        JsonObject colors = new JsonObject();
        for (int n = 1; n <= 73; n++) {
            int step = (n - 1) / 2 * 3;
            int c = INK.contains(n) ? ink : n == 1 ? base : shade(base, n % 2 == 0 ? step : -step);
            colors.addProperty("CP" + n, String.format("#FF%06X", c));
        }
        return colors;
    }

    private static int shade(int rgb, int delta) {
        int r = clamp((rgb >> 16 & 0xff) + delta);
        int g = clamp((rgb >> 8 & 0xff) + delta);
        int b = clamp((rgb & 0xff) + delta);
        return r << 16 | g << 8 | b;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    private static int brightness(String rgb) {
        int c = Integer.parseInt(rgb, 16);
        return (299 * (c >> 16 & 0xff) + 587 * (c >> 8 & 0xff) + 114 * (c & 0xff)) / 1000;
    }

    private static JsonObject image(String base, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("size1", base + name + "_1.png");
        o.addProperty("size2", base + name + "_2.png");
        return o;
    }

    private static JsonArray page(List<String[]> themes, String order, int page, int size) {
        List<String[]> sorted = new ArrayList<>(themes);
        if (order.equals("popularity")) {
            sorted.sort(Comparator.comparingInt((String[] t) -> downloads(t)).reversed()
                    .thenComparing(t -> t[0], Comparator.reverseOrder()));
        } else {
            sorted.sort(Comparator.comparing((String[] t) -> t[0]).reversed());
        }
        JsonArray out = new JsonArray();
        for (int i = page * size; i < sorted.size() && i < (page + 1) * size; i++) {
            out.add(desc(sorted.get(i)));
        }
        return out;
    }

    private static JsonObject desc(String[] t) {
        String base = CDN + t[0] + "/";
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(t[0]));
        o.addProperty("name", t[1]);
        o.addProperty("type", "free");
        o.addProperty("log", "theme_" + t[0]);
        o.addProperty("cdnPrefix", base);
        o.addProperty("thumbnailForList", base + "list.png");
        o.addProperty("thumbnailForDownload", base + "popup.png");
        for (String c : CATEGORIES) {
            if (c.startsWith(t[2] + "|")) {
                o.add("category", category(c));
            }
        }
        JsonArray tags = new JsonArray();
        for (String id : t[3].split(",")) {
            for (String tag : TAGS) {
                if (tag.startsWith(id + "|")) {
                    tags.add(idName(tag));
                }
            }
        }
        o.add("tags", tags);
        o.addProperty("downloadCount", downloads(t));
        o.addProperty("sizeBytes", 4096);
        return o;
    }

    private static JsonObject category(String row) {
        String[] c = row.split("\\|");
        JsonObject o = idName(row);
        o.addProperty("count", inCategory(c[0]).size());
        return o;
    }

    private static JsonObject idName(String row) {
        String[] f = row.split("\\|");
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(f[0]));
        o.addProperty("name", f[1]);
        return o;
    }

    private static List<String[]> inCategory(String categoryId) {
        List<String[]> out = new ArrayList<>();
        for (String row : THEMES) {
            String[] t = row.split("\\|");
            if (t[2].equals(categoryId)) {
                out.add(t);
            }
        }
        return out;
    }

    private static String tagNames(String ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids.split(",")) {
            for (String tag : TAGS) {
                if (tag.startsWith(id + "|")) {
                    names.append(tag.substring(tag.indexOf('|') + 1)).append(' ');
                }
            }
        }
        return names.toString();
    }

    private static String[] find(String id) {
        for (String row : THEMES) {
            if (row.startsWith(id + "|")) {
                return row.split("\\|");
            }
        }
        return null;
    }

    private static int downloads(String[] t) {
        return 100 * (Integer.parseInt(t[0]) % 7) + DOWNLOADS.getOrDefault(Integer.parseInt(t[0]), 0);
    }

    private static StubServer.Response error(StubServer.Request request, int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", "2024-01-01T00:00:00");
        o.addProperty("status", status);
        o.addProperty("error", status == 404 ? "Not Found" : "Error");
        o.addProperty("message", message);
        o.addProperty("path", request.path);
        o.addProperty("queryString", request.query == null ? "" : request.query);
        o.add("service", new JsonObject());
        byte[] body = o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return new StubServer.Response(status, "application/json; charset=utf-8", body);
    }
}
