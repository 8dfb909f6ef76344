package com.navercorp.android.smartboard.core.composer;

import java.util.HashMap;
import java.util.Map;

/**
 * Romaji on the qwerty layout (keyboard type 141): letters are typed as they come and the romaji
 * at the end of the buffer turns into hiragana as soon as it spells one ("ka" → か, "kya" → きゃ,
 * "nn" → ん, a doubled consonant → っ).
 */
public class JpnRomeComposer extends DefaultJpnComposer {
    private static final Map<String, String> KANA = new HashMap<>();
    private static final int MAX_ROMAJI = 3;

    static {
        String vowels = "aiueo";
        String[][] rows = {
                {"", "あいうえお"}, {"k", "かきくけこ"}, {"s", "さしすせそ"}, {"t", "たちつてと"},
                {"n", "なにぬねの"}, {"h", "はひふへほ"}, {"m", "まみむめも"}, {"y", "や\u0000ゆ\u0000よ"},
                {"r", "らりるれろ"}, {"w", "わ\u0000\u0000\u0000を"}, {"g", "がぎぐげご"}, {"z", "ざじずぜぞ"},
                {"d", "だぢづでど"}, {"b", "ばびぶべぼ"}, {"p", "ぱぴぷぺぽ"}, {"f", "ふぁふぃふふぇふぉ"},
                {"j", "じゃじじゅじぇじょ"}, {"l", "ぁぃぅぇぉ"}, {"x", "ぁぃぅぇぉ"}};
        for (String[] row : rows) {
            String kana = row[1];
            if (kana.length() == 5) {
                for (int i = 0; i < 5; i++) {
                    if (kana.charAt(i) != 0) {
                        KANA.put(row[0] + vowels.charAt(i), String.valueOf(kana.charAt(i)));
                    }
                }
            }
        }
        String[][] pairs = {
                {"fa", "ふぁ"}, {"fi", "ふぃ"}, {"fu", "ふ"}, {"fe", "ふぇ"}, {"fo", "ふぉ"},
                {"ja", "じゃ"}, {"ji", "じ"}, {"ju", "じゅ"}, {"je", "じぇ"}, {"jo", "じょ"},
                {"shi", "し"}, {"chi", "ち"}, {"tsu", "つ"}, {"nn", "ん"}, {"n'", "ん"}, {"-", "ー"},
                {"sha", "しゃ"}, {"shu", "しゅ"}, {"sho", "しょ"}, {"cha", "ちゃ"}, {"chu", "ちゅ"}, {"cho", "ちょ"},
                {"ltu", "っ"}, {"xtu", "っ"}, {"lya", "ゃ"}, {"lyu", "ゅ"}, {"lyo", "ょ"}};
        for (String[] pair : pairs) {
            KANA.put(pair[0], pair[1]);
        }
        String[] iRow = {"k", "き", "s", "し", "t", "ち", "n", "に", "h", "ひ", "m", "み", "r", "り",
                "g", "ぎ", "z", "じ", "d", "ぢ", "b", "び", "p", "ぴ"};
        for (int i = 0; i < iRow.length; i += 2) {
            KANA.put(iRow[i] + "ya", iRow[i + 1] + "ゃ");
            KANA.put(iRow[i] + "yu", iRow[i + 1] + "ゅ");
            KANA.put(iRow[i] + "yo", iRow[i + 1] + "ょ");
        }
    }

    @Override
    protected boolean acceptsKey(int keyCode) {
        return ('a' <= keyCode && keyCode <= 'z') || ('A' <= keyCode && keyCode <= 'Z') || keyCode == '-' || keyCode == '\'';
    }

    @Override
    protected String processInput(int code) {
        buffer.append(Character.toLowerCase((char) code));
        convertTail();
        return buffer.toString();
    }

    /**
     * Replaces the longest romaji at the end of the buffer that spells kana. A consonant typed
     * twice (other than n) becomes っ followed by that consonant.
     */
    private void convertTail() {
        int length = buffer.length();
        for (int size = Math.min(MAX_ROMAJI, length); size > 0; size--) {
            String tail = buffer.substring(length - size);
            String kana = KANA.get(tail);
            if (kana != null) {
                buffer.replace(length - size, length, kana);
                return;
            }
        }
        if (length >= 2) {
            char last = buffer.charAt(length - 1);
            char before = buffer.charAt(length - 2);
            if (last == before && last != 'n' && "bcdfghjklmpqrstvwxyz".indexOf(last) != -1) {
                buffer.replace(length - 2, length - 1, "っ");
            } else if (before == 'n' && "aiueoyn'".indexOf(last) == -1 && Character.isLetter(last) && last < 128) {
                buffer.replace(length - 2, length - 1, "ん");
            }
        }
    }

    @Override
    protected String finishComposition() {
        if (!isEmpty()) {
            buffer.setLength(buffer.length() - 1);
        }
        return buffer.toString();
    }

    /**
     * A lone n left at the end becomes ん when the word is committed.
     */
    @Override
    public String commit() {
        if (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == 'n') {
            buffer.replace(buffer.length() - 1, buffer.length(), "ん");
        }
        return super.commit();
    }
}
