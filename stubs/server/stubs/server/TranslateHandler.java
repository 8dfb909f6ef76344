/*
 * Stand-in for the machine translation service of the keyboard's translate toolbar (see README,
 * "Stand-ins"). It translates with a small word table shipped here: the text's words and phrases
 * (longest first) are looked up in the source language's column and replaced by the target
 * language's entry of the same row; words not in the table stay as they are.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class TranslateHandler {
    static final String NSMT = "/api.portal.example/keyboard/labsapi/nsmt/translate";
    static final String N2MT = "/api.portal.example/keyboard/labsapi/n2mt/translate";

    static final List<String> LANGUAGES = Arrays.asList("ko", "en", "ja", "zh-CN", "es", "fr", "de");

    static final String[] TABLE = {
            "안녕하세요|hello|こんにちは|你好|hola|bonjour|hallo",
            "감사합니다|thank you|ありがとう|谢谢|gracias|merci|danke",
            "사랑해요|I love you|愛してる|我爱你|te quiero|je t'aime|ich liebe dich",
            "만나서 반가워요|nice to meet you|はじめまして|很高兴认识你|encantado|enchanté|freut mich",
            "잘 자요|good night|おやすみ|晚安|buenas noches|bonne nuit|gute Nacht",
            "오늘|today|今日|今天|hoy|aujourd'hui|heute",
            "내일|tomorrow|明日|明天|mañana|demain|morgen",
            "지금|now|今|现在|ahora|maintenant|jetzt",
            "날씨|weather|天気|天气|tiempo|temps|Wetter",
            "좋아요|good|いいね|好|bueno|bon|gut",
            "친구|friend|友達|朋友|amigo|ami|Freund",
            "학교|school|学校|学校|escuela|école|Schule",
            "집|home|家|家|casa|maison|Haus",
            "고양이|cat|猫|猫|gato|chat|Katze",
            "강아지|dog|犬|狗|perro|chien|Hund",
            "물|water|水|水|agua|eau|Wasser",
            "커피|coffee|コーヒー|咖啡|café|café|Kaffee",
            "어디|where|どこ|哪里|dónde|où|wo",
            "네|yes|はい|是|sí|oui|ja",
            "아니요|no|いいえ|不|no|non|nein",
    };

    private TranslateHandler() {}

    public static void register(StubServer server) {
        server.on(NSMT, TranslateHandler::translate);
        server.on(N2MT, TranslateHandler::translate);
    }

    /** POST source, target, text: {"message":{"@type":"response",…,"result":{"translatedText"}}} */
    static StubServer.Response translate(StubServer.Request request) {
        Params p = new Params(request);
        String text = p.get("text");
        if (text == null || p.get("source") == null || p.get("target") == null) {
            return StubServer.Response.status(400);
        }
        JsonObject result = new JsonObject();
        result.addProperty("srcLangType", p.get("source"));
        result.addProperty("tarLangType", p.get("target"));
        result.addProperty("translatedText", translate(text, p.get("source"), p.get("target")));
        JsonObject message = new JsonObject();
        message.addProperty("@type", "response");
        message.addProperty("@service", request.path.contains("n2mt") ? "n2mt" : "nsmt");
        message.addProperty("@version", "1.0.0");
        message.add("result", result);
        JsonObject body = new JsonObject();
        body.add("message", message);
        return StubServer.Response.json(body.toString());
    }

    static String translate(String text, String source, String target) {
        int from = LANGUAGES.indexOf(source);
        int to = LANGUAGES.indexOf(target);
        String[] words = text.trim().split("\\s+");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < words.length; ) {
            int used = 0;
            String found = null;
            // the longest phrase of up to three words that the table holds
            for (int n = Math.min(3, words.length - i); n > 0 && found == null; n--) {
                String phrase = String.join(" ", Arrays.copyOfRange(words, i, i + n));
                found = lookup(strip(phrase), from, to);
                if (found != null) {
                    used = n;
                    found = found + phrase.substring(strip(phrase).length());
                }
            }
            out.add(found != null ? found : words[i]);
            i += found != null ? used : 1;
        }
        boolean spaced = !target.equals("ja") && !target.startsWith("zh");
        return String.join(spaced ? " " : "", out);
    }

    /** The phrase without its closing punctuation. */
    private static String strip(String phrase) {
        return phrase.replaceAll("[.,!?。、！？]+$", "");
    }

    private static String lookup(String phrase, int from, int to) {
        if (from < 0 || to < 0) {
            return null;
        }
        for (String row : TABLE) {
            String[] cells = row.split("\\|");
            if (cells[from].toLowerCase(Locale.ROOT).equals(phrase.toLowerCase(Locale.ROOT))) {
                return cells[to];
            }
        }
        return null;
    }
}
