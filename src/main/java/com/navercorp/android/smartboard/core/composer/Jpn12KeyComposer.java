package com.navercorp.android.smartboard.core.composer;

import java.util.HashMap;
import java.util.Map;

/**
 * Kana on the 12-key pad (keyboard type 142). Each of the ten kana keys sends its row's code
 * (-240 for the あ row, -250 for か, ... -330 for わ); tapping the same key again within
 * CYCLE_MILLIS steps through the row (あ → い → う → え → お → あ). A flick or the picker sends the
 * kana directly as the row code minus its place in the row (い is -241). The -220 key turns the
 * last kana voiced, semi-voiced or small, and the -210 key cycles 、 。 ？ ！.
 */
public class Jpn12KeyComposer extends DefaultJpnComposer {
    private static final int FIRST_ROW_CODE = -240;
    private static final int ROW_COUNT = 10;
    private static final int MODIFIER_CODE = -220;
    private static final int PUNCTUATION_CODE = -210;
    private static final long CYCLE_MILLIS = 1000L;

    private static final String[] ROWS = {
            "あいうえお", "かきくけこ", "さしすせそ", "たちつてと", "なにぬねの",
            "はひふへほ", "まみむめも", "やゆよ", "らりるれろ", "わをんー"};
    private static final String PUNCTUATION = "、。？！";
    /**
     * Each kana followed by what the modifier key turns it into, in cycle order.
     */
    private static final String[] MODIFIER_CYCLES = {
            "かが", "きぎ", "くぐ", "けげ", "こご", "さざ", "しじ", "すず", "せぜ", "そぞ",
            "ただ", "ちぢ", "つっづ", "てで", "とど", "はばぱ", "ひびぴ", "ふぶぷ", "へべぺ", "ほぼぽ",
            "あぁ", "いぃ", "うぅゔ", "えぇ", "おぉ", "やゃ", "ゆゅ", "よょ", "わゎ"};

    /**
     * Key code → the labels of its flick popup, the key's own kana first.
     */
    public static final Map<Integer, String[]> flickLabelMap = new HashMap<>();
    /**
     * Key code → the code a flick starts from; the chosen label's index is subtracted from it.
     */
    public static final Map<Integer, Integer> flickCodeMap = new HashMap<>();
    /**
     * Key code → the code the picker starts from; the chosen entry's index is subtracted from it.
     */
    public static final Map<Integer, Integer> keyCodeMap = new HashMap<>();
    /**
     * Key code → the characters of its picker.
     */
    public static final Map<Integer, String[]> keyCharMap = new HashMap<>();

    static {
        for (int row = 0; row < ROW_COUNT; row++) {
            int code = FIRST_ROW_CODE - row * 10;
            String[] labels = new String[ROWS[row].length()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(ROWS[row].charAt(i));
            }
            flickLabelMap.put(code, labels);
            keyCharMap.put(code, labels);
            flickCodeMap.put(code, code);
            keyCodeMap.put(code, code);
        }
        String[] punctuation = new String[PUNCTUATION.length()];
        for (int i = 0; i < punctuation.length; i++) {
            punctuation[i] = String.valueOf(PUNCTUATION.charAt(i));
        }
        flickLabelMap.put(PUNCTUATION_CODE, punctuation);
        keyCharMap.put(PUNCTUATION_CODE, punctuation);
        flickCodeMap.put(PUNCTUATION_CODE, PUNCTUATION_CODE);
        keyCodeMap.put(PUNCTUATION_CODE, PUNCTUATION_CODE);
    }

    private int lastCode = 0;
    private long lastTime = 0;

    /**
     * The kana a code stands for: a row key gives its first kana, a row key minus i the kana at
     * i, the punctuation key minus i the mark at i. Null for any other code.
     */
    static String kanaOf(int code) {
        if (code <= PUNCTUATION_CODE && code > PUNCTUATION_CODE - PUNCTUATION.length()) {
            return String.valueOf(PUNCTUATION.charAt(PUNCTUATION_CODE - code));
        }
        int offset = FIRST_ROW_CODE - code;
        if (offset < 0 || offset >= ROW_COUNT * 10) {
            return null;
        }
        String row = ROWS[offset / 10];
        int index = offset % 10;
        return index < row.length() ? String.valueOf(row.charAt(index)) : null;
    }

    private static boolean isRowKey(int code) {
        return (code == PUNCTUATION_CODE) || (code <= FIRST_ROW_CODE && code > FIRST_ROW_CODE - ROW_COUNT * 10
                && (FIRST_ROW_CODE - code) % 10 == 0);
    }

    @Override
    protected boolean acceptsKey(int keyCode) {
        return keyCode == MODIFIER_CODE || kanaOf(keyCode) != null;
    }

    @Override
    protected String processInput(int code) {
        long now = System.currentTimeMillis();
        if (code == MODIFIER_CODE) {
            modifyLast();
            lastCode = 0;
            return buffer.toString();
        }
        String kana = kanaOf(code);
        if (kana == null) {
            return buffer.toString();
        }
        if (isRowKey(code) && code == lastCode && now - lastTime < CYCLE_MILLIS && !isEmpty()) {
            String row = code == PUNCTUATION_CODE ? PUNCTUATION : ROWS[(FIRST_ROW_CODE - code) / 10];
            int index = row.indexOf(lastChar(buffer.toString()));
            replaceLast(String.valueOf(row.charAt((index + 1) % row.length())));
        } else {
            buffer.append(kana);
        }
        lastCode = isRowKey(code) ? code : 0;
        lastTime = now;
        return buffer.toString();
    }

    /**
     * Turns the last kana into the next form of its modifier cycle, e.g. は → ば → ぱ → は.
     */
    private void modifyLast() {
        String last = lastChar(buffer.toString());
        if (last == null) {
            return;
        }
        for (String cycle : MODIFIER_CYCLES) {
            int index = cycle.indexOf(last);
            if (index != -1) {
                replaceLast(String.valueOf(cycle.charAt((index + 1) % cycle.length())));
                return;
            }
        }
    }

    @Override
    protected String finishComposition() {
        if (!isEmpty()) {
            buffer.setLength(buffer.length() - 1);
        }
        lastCode = 0;
        return buffer.toString();
    }

    @Override
    public String commit() {
        lastCode = 0;
        return super.commit();
    }
}
