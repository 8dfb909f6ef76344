/*
 * Stand-in for the spell check service of the keyboard's spell check panel (see README,
 * "Stand-ins"). It checks each word of the text against a small word list shipped here: a known
 * misspelling gets its correction, and an unknown word one edit away from a listed word (of three letters or more) gets
 * that word. Suggestion type 1 marks spelling, 2 spacing (a correction that adds a space).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpellCheckHandler {
    static final String PATH = "/api.portal.example/keyboard/speller/checkSpell";

    /** Frequent misspellings and their corrections. */
    static final Map<String, String> CORRECTIONS = new LinkedHashMap<>();

    /** Words spelt right. */
    static final Set<String> WORDS = new LinkedHashSet<>(Arrays.asList(
            "안녕하세요", "감사합니다", "고마워요", "오늘", "내일", "어제", "날씨", "날씨가", "좋아요", "좋네요",
            "돼요", "됐어요", "안", "돼", "며칠", "어떡해", "왠지", "금세", "웬일", "일찍", "있어요", "없어요",
            "우리", "친구", "친구가", "학교", "학교에", "회사", "회사에", "가요", "갔어요", "먹어요", "먹었어요",
            "사랑해요", "보고", "싶어요", "만나요", "같이", "정말", "진짜", "너무", "많이", "조금", "시간",
            "the", "weather", "is", "nice", "today", "tomorrow", "thank", "you", "hello", "friend", "school",
            "receive", "believe", "separate", "definitely", "tomorrow", "because", "really", "good", "see", "we"));

    static {
        CORRECTIONS.put("되요", "돼요");
        CORRECTIONS.put("됬어요", "됐어요");
        CORRECTIONS.put("안되", "안 돼");
        CORRECTIONS.put("않돼", "안 돼");
        CORRECTIONS.put("몇일", "며칠");
        CORRECTIONS.put("어떻해", "어떡해");
        CORRECTIONS.put("웬지", "왠지");
        CORRECTIONS.put("금새", "금세");
        CORRECTIONS.put("왠일", "웬일");
        CORRECTIONS.put("일찌기", "일찍");
        CORRECTIONS.put("보고싶어요", "보고 싶어요");
        CORRECTIONS.put("recieve", "receive");
        CORRECTIONS.put("beleive", "believe");
    }

    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+");

    private SpellCheckHandler() {}

    public static void register(StubServer server) {
        server.on(PATH, SpellCheckHandler::check);
    }

    /** ?query=text: {"result":[{offset,len,char_offset,char_len,errata,suggests:[{term,type}]}]} */
    static StubServer.Response check(StubServer.Request request) {
        String text = new Params(request).get("query", "");
        JsonArray errors = new JsonArray();
        Matcher m = WORD.matcher(text);
        while (m.find()) {
            String word = m.group();
            String correction = correct(word);
            if (correction == null) {
                continue;
            }
            JsonObject suggest = new JsonObject();
            suggest.addProperty("term", correction);
            suggest.addProperty("type", correction.replace(" ", "").equals(word) ? "2" : "1");
            JsonArray suggests = new JsonArray();
            suggests.add(suggest);
            JsonObject error = new JsonObject();
            error.addProperty("offset", utf8Length(text.substring(0, m.start())));
            error.addProperty("len", utf8Length(word));
            error.addProperty("char_offset", m.start());
            error.addProperty("char_len", word.length());
            error.addProperty("errata", word);
            error.add("suggests", suggests);
            errors.add(error);
        }
        JsonObject body = new JsonObject();
        body.add("result", errors);
        return StubServer.Response.json(body.toString());
    }

    /** The correction of word, or null when it is spelt right or nothing close is known. */
    static String correct(String word) {
        String lower = word.toLowerCase();
        if (CORRECTIONS.containsKey(lower)) {
            return CORRECTIONS.get(lower);
        }
        if (WORDS.contains(lower)) {
            return null;
        }
        for (String known : WORDS) {
            if (known.length() >= 3 && oneEditApart(lower, known)) {
                return known;
            }
        }
        return null;
    }

    /** One substitution, insertion, deletion or swap of neighbours turns a into b. */
    static boolean oneEditApart(String a, String b) {
        if (Math.abs(a.length() - b.length()) > 1 || a.equals(b)) {
            return false;
        }
        int i = 0;
        while (i < a.length() && i < b.length() && a.charAt(i) == b.charAt(i)) {
            i++;
        }
        if (a.length() == b.length()) {
            if (a.substring(i + 1).equals(b.substring(i + 1))) {
                return true;
            }
            return i + 1 < a.length() && a.charAt(i) == b.charAt(i + 1) && a.charAt(i + 1) == b.charAt(i)
                    && a.substring(i + 2).equals(b.substring(i + 2));
        }
        return a.length() < b.length() ? a.substring(i).equals(b.substring(i + 1)) : a.substring(i + 1).equals(b.substring(i));
    }

    private static int utf8Length(String s) {
        return s.getBytes(StandardCharsets.UTF_8).length;
    }
}
