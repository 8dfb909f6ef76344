/*
 * Splits text into Hangul letters (jamo) using the standard Unicode arithmetic for precomposed
 * syllables. It can also expand each compound letter into itself plus its parts. decomposeHangul
 * reads the three index tables built once in the static block and asks expandJamo for each
 * letter's expansion. TouchAnalyzerManager uses the expanded form to compare a prefix and a text
 * letter by letter.
 */
package com.navercorp.search.mobile.library.dataanalyzer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class TouchAnalyzerStringUtility {
    /**
     * Indexed by Unicode syllable position: 19 initial consonants, 21 medial vowels, and 28 finals
     * whose index 0 is empty for a syllable with no final consonant.
     */
    private static String[] initials;
    private static String[] medials;
    private static String[] finals;
    // Compound jamo mapped to themselves followed by their parts
    private static HashMap<String, ArrayList<String>> compoundJamo;

    static {
        TouchAnalyzerStringUtility.initials = new String[]{"ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ", "ㅂ", "ㅃ", "ㅅ", "ㅆ", "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ"};
        TouchAnalyzerStringUtility.medials = new String[]{"ㅏ", "ㅐ", "ㅑ", "ㅒ", "ㅓ", "ㅔ", "ㅕ", "ㅖ", "ㅗ", "ㅘ", "ㅙ", "ㅚ", "ㅛ", "ㅜ", "ㅝ", "ㅞ", "ㅟ", "ㅠ", "ㅡ", "ㅢ", "ㅣ"};
        TouchAnalyzerStringUtility.finals = new String[]{"", "ㄱ", "ㄲ", "ㄳ", "ㄴ", "ㄵ", "ㄶ", "ㄷ", "ㄹ", "ㄺ", "ㄻ", "ㄼ", "ㄽ", "ㄾ", "ㄿ", "ㅀ", "ㅁ", "ㅂ", "ㅄ", "ㅅ", "ㅆ", "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ"};
        // Built with double-brace initialization, which creates an anonymous HashMap subclass.
        // Lists are not always fully flattened: ㅙ lists ㅐ and its parts ㅏ and ㅣ, while ㅒ lists ㅑ
        // but not ㅏ.
        TouchAnalyzerStringUtility.compoundJamo = new HashMap<String, ArrayList<String>>() {
            {
                this.put("ㅃ", new ArrayList<>(Arrays.asList("ㅃ", "ㅂ")));
                this.put("ㅉ", new ArrayList<>(Arrays.asList("ㅉ", "ㅈ")));
                this.put("ㄸ", new ArrayList<>(Arrays.asList("ㄸ", "ㄷ")));
                this.put("ㄲ", new ArrayList<>(Arrays.asList("ㄲ", "ㄱ")));
                this.put("ㅆ", new ArrayList<>(Arrays.asList("ㅆ", "ㅅ")));
                this.put("ㄳ", new ArrayList<>(Arrays.asList("ㄳ", "ㄱ", "ㅅ")));
                this.put("ㄵ", new ArrayList<>(Arrays.asList("ㄵ", "ㄴ", "ㅈ")));
                this.put("ㄶ", new ArrayList<>(Arrays.asList("ㄶ", "ㄴ", "ㅎ")));
                this.put("ㄺ", new ArrayList<>(Arrays.asList("ㄺ", "ㄹ", "ㄱ")));
                this.put("ㄻ", new ArrayList<>(Arrays.asList("ㄻ", "ㄹ", "ㅁ")));
                this.put("ㄼ", new ArrayList<>(Arrays.asList("ㄼ", "ㄹ", "ㅂ")));
                this.put("ㄽ", new ArrayList<>(Arrays.asList("ㄽ", "ㄹ", "ㅅ")));
                this.put("ㄾ", new ArrayList<>(Arrays.asList("ㄾ", "ㄹ", "ㅌ")));
                this.put("ㄿ", new ArrayList<>(Arrays.asList("ㄿ", "ㄹ", "ㅍ")));
                this.put("ㅀ", new ArrayList<>(Arrays.asList("ㅀ", "ㄹ", "ㅎ")));
                this.put("ㅄ", new ArrayList<>(Arrays.asList("ㅄ", "ㅂ", "ㅅ")));
                this.put("ㅑ", new ArrayList<>(Arrays.asList("ㅑ", "ㅏ")));
                this.put("ㅕ", new ArrayList<>(Arrays.asList("ㅕ", "ㅓ")));
                this.put("ㅛ", new ArrayList<>(Arrays.asList("ㅛ", "ㅗ")));
                this.put("ㅠ", new ArrayList<>(Arrays.asList("ㅠ", "ㅜ")));
                this.put("ㅐ", new ArrayList<>(Arrays.asList("ㅐ", "ㅏ", "ㅣ")));
                this.put("ㅒ", new ArrayList<>(Arrays.asList("ㅒ", "ㅑ", "ㅣ")));
                this.put("ㅔ", new ArrayList<>(Arrays.asList("ㅔ", "ㅓ", "ㅣ")));
                this.put("ㅖ", new ArrayList<>(Arrays.asList("ㅖ", "ㅕ", "ㅣ")));
                this.put("ㅘ", new ArrayList<>(Arrays.asList("ㅘ", "ㅗ", "ㅏ")));
                this.put("ㅚ", new ArrayList<>(Arrays.asList("ㅚ", "ㅗ", "ㅣ")));
                this.put("ㅟ", new ArrayList<>(Arrays.asList("ㅟ", "ㅜ", "ㅣ")));
                this.put("ㅢ", new ArrayList<>(Arrays.asList("ㅢ", "ㅡ", "ㅣ")));
                this.put("ㅙ", new ArrayList<>(Arrays.asList("ㅙ", "ㅗ", "ㅐ", "ㅏ", "ㅣ")));
                this.put("ㅝ", new ArrayList<>(Arrays.asList("ㅝ", "ㅜ", "ㅓ")));
                this.put("ㅞ", new ArrayList<>(Arrays.asList("ㅞ", "ㅜ", "ㅔ", "ㅓ", "ㅣ")));
            }
        };
    }

    private static ArrayList<String> expandJamo(String jamo) {
        if(jamo == null) {
            return new ArrayList<>();
        }

        // The stored list itself is returned, not a copy. decomposeHangul only copies its elements
        // with addAll, so the table stays unchanged.
        ArrayList<String> variants = TouchAnalyzerStringUtility.compoundJamo.get(jamo);
        // A simple jamo, or any string not in the table, comes back as a one-element list.
        if(variants == null) {
            variants = new ArrayList<>();
            variants.add(jamo);
        }

        return variants;
    }

    public static ArrayList<String> decomposeHangul(String text, boolean keepNonHangul, boolean splitCompound) {
        ArrayList<String> list = new ArrayList<>();
        if(text == null) {
            return list;
        }

        if(text.length() == 0) {
            return list;
        }

        int i;
        for(i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            // Precomposed Hangul syllables (U+AC00..U+D7A3)
            if(ch >= 0xAC00 && ch <= 55203) {
                // A syllable's offset from U+AC00 equals (initial × 21 + medial) × 28 + final, and
                // 588 = 21 × 28. For 한 (U+D55C) the offset is 10588, giving initial 18 ㅎ, medial 0
                // ㅏ and final 4 ㄴ.
                String initial = TouchAnalyzerStringUtility.initials[(ch - 0xAC00) / 588];
                String medial = TouchAnalyzerStringUtility.medials[(ch - 0xAC00) % 588 / 28];
                String finalConsonant = TouchAnalyzerStringUtility.finals[(ch - 0xAC00) % 28];
                // With splitCompound, 까 (offset 588) becomes [ㄲ, ㄱ, ㅏ]; without it, just [ㄲ, ㅏ].
                if(splitCompound) {
                    list.addAll(TouchAnalyzerStringUtility.expandJamo(initial));
                    list.addAll(TouchAnalyzerStringUtility.expandJamo(medial));
                    // An empty final adds nothing, so 가 yields two letters and 각 three.
                    if(finalConsonant.length() == 0) {
                        continue;
                    }

                    list.addAll(TouchAnalyzerStringUtility.expandJamo(finalConsonant));
                }
                else {
                    list.add(initial);
                    list.add(medial);
                    if(finalConsonant.length() != 0) {
                        list.add(finalConsonant);
                    }
                }
            }
            else if(keepNonHangul) {
                list.add(String.valueOf(ch));
            }
        }

        return list;
    }
}
