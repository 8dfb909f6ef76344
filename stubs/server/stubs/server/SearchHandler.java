/*
 * Stand-in for the search service of the keyboard's search panel (see README, "Stand-ins"). It
 * searches a small set of documents shipped here and answers with the HTML result cards that the
 * panel's web view shows: each card's button hands the card's text (or, on the image tab, the
 * picture) to the panel's AndroidInterface, as the panel expects. It also completes typed
 * queries for the search toolbar.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SearchHandler {
    static final String SEARCH = "/api.portal.example/keyboard/kboard/search";
    static final String IMAGE = "/api.portal.example/keyboard/kboard/image";
    static final String AUTOCOMPLETE = "/api.portal.example/keyboard/nautocomplete/ac";

    /** title | summary | link | keywords. */
    static final String[] DOCUMENTS = {
            "서울 날씨|오늘 서울은 맑고 낮 최고 기온 24도입니다.|https://weather.example/seoul|날씨,서울,weather,seoul",
            "부산 날씨|부산은 구름 많고 바람이 강합니다.|https://weather.example/busan|날씨,부산,weather,busan",
            "고양이 키우기|고양이를 처음 키울 때 알아야 할 다섯 가지.|https://pets.example/cat|고양이,반려동물,cat",
            "강아지 산책|강아지 산책은 하루 두 번이 좋습니다.|https://pets.example/dog|강아지,반려동물,산책,dog",
            "김치찌개 레시피|김치와 돼지고기로 끓이는 김치찌개.|https://food.example/kimchi-stew|김치,레시피,요리,recipe",
            "된장찌개 레시피|된장과 두부로 끓이는 된장찌개.|https://food.example/doenjang|된장,레시피,요리,recipe",
            "영화 순위|이번 주 박스오피스 순위.|https://movie.example/rank|영화,순위,movie",
            "환율|오늘의 원 달러 환율은 1,350원입니다.|https://money.example/fx|환율,달러,exchange",
            "지하철 노선도|서울 지하철 노선도 보기.|https://subway.example/seoul|지하철,서울,subway",
            "커피 맛집|강남역 근처 커피 맛집 모음.|https://food.example/coffee|커피,맛집,강남,coffee",
    };

    private SearchHandler() {}

    public static void register(StubServer server) {
        server.on(SEARCH, request -> search(request, false));
        server.on(IMAGE, request -> search(request, true));
        server.on(AUTOCOMPLETE, SearchHandler::autocomplete);
        server.on("/img.search.example/", Images::serve);
    }

    static List<String[]> find(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<String[]> found = new ArrayList<>();
        if (q.isEmpty()) {
            return found;
        }
        for (String row : DOCUMENTS) {
            String[] doc = row.split("\\|");
            boolean hit = doc[0].toLowerCase(Locale.ROOT).contains(q);
            for (String word : q.split("\\s+")) {
                for (String keyword : doc[3].split(",")) {
                    hit |= keyword.equalsIgnoreCase(word);
                }
            }
            if (hit) {
                found.add(doc);
            }
        }
        return found;
    }

    /** ?query=&theme=[&tab_redirect=]: {"result":{"statusCode":0,"html","tab","tabRedirect"}} */
    static StubServer.Response search(StubServer.Request request, boolean images) {
        Params p = new Params(request);
        String query = p.get("query", "");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body class=\"")
                .append(escape(p.get("theme", "light"))).append("\">");
        List<String[]> found = find(query);
        if (found.isEmpty()) {
            html.append("<div class=\"empty\">'").append(escape(query)).append("'에 대한 검색결과가 없습니다.</div>");
        }
        for (String[] doc : found) {
            String id = doc[2].substring(doc[2].lastIndexOf('/') + 1);
            html.append("<div class=\"card\"><a href=\"").append(doc[2]).append("\">").append(escape(doc[0])).append("</a>");
            if (images) {
                String picture = "https://img.search.example/" + id + ".png";
                html.append("<img src=\"").append(picture).append("\">")
                        .append("<button onclick=\"AndroidInterface.startShareImg();AndroidInterface.shareImg('")
                        .append(picture).append("','").append(js(query)).append("')\">보내기</button>");
            } else {
                html.append("<p>").append(escape(doc[1])).append("</p>")
                        .append("<button onclick=\"AndroidInterface.copyWebCardData('")
                        .append(js(doc[0] + " " + doc[1] + " " + doc[2])).append("')\">보내기</button>");
            }
            html.append("</div>");
        }
        html.append("</body></html>");
        JsonObject result = new JsonObject();
        result.addProperty("statusCode", 0);
        result.addProperty("html", html.toString());
        result.addProperty("tab", "");
        result.addProperty("tabRedirect", p.getInt("tab_redirect", 0));
        JsonObject body = new JsonObject();
        body.add("result", result);
        return StubServer.Response.json(body.toString());
    }

    /** ?q=: ["q", [completions…]] — the titles and keywords that start with q. */
    static StubServer.Response autocomplete(StubServer.Request request) {
        String q = new Params(request).get("q", "").trim().toLowerCase(Locale.ROOT);
        JsonArray completions = new JsonArray();
        if (!q.isEmpty()) {
            for (String row : DOCUMENTS) {
                String[] doc = row.split("\\|");
                List<String> names = new ArrayList<>();
                names.add(doc[0]);
                for (String keyword : doc[3].split(",")) {
                    names.add(keyword);
                }
                for (String name : names) {
                    if (name.toLowerCase(Locale.ROOT).startsWith(q) && !completions.contains(new com.google.gson.JsonPrimitive(name))) {
                        completions.add(name);
                    }
                }
            }
        }
        JsonArray body = new JsonArray();
        body.add(q);
        body.add(completions);
        return StubServer.Response.json(body.toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String js(String s) {
        return escape(s.replace("\\", "\\\\").replace("'", "\\'"));
    }
}
