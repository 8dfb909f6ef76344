/*
 * Splits Korean text into lists of jamo strings and compares such lists by prefix.
 * getKoreanDividedString walks the input one char at a time and computes the initial, medial and
 * final indexes of each precomposed Hangul syllable arithmetically. It looks those indexes up in
 * the three jamo tables and, in full mode, expands each jamo further through
 * gKoreanMetaDataComposed. ListUtility.hasPrefix then tests, element by element, whether one such
 * list begins with another. All members are static, and the tables are only read after class
 * initialization.
 */
package com.navercorp.android.smartboard.dataanalyzer.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class DataAnalyzerUtility {
    static public class StringUtility {
        /**
         * The 19 initial consonants, indexed by offset / 588, where 588 is 21 medials times 28
         * finals.
         */
        static private String[] gKoreanMetaDataS = {
                "ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ", "ㅂ", "ㅃ", "ㅅ", "ㅆ",
                "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ"
        };
        /**
         * The 21 medial vowels, indexed by (offset % 588) / 28.
         */
        static private String[] gKoreanMetaDataM = {
                "ㅏ", "ㅐ", "ㅑ", "ㅒ", "ㅓ", "ㅔ", "ㅕ", "ㅖ", "ㅗ", "ㅘ", "ㅙ",
                "ㅚ", "ㅛ", "ㅜ", "ㅝ", "ㅞ", "ㅟ", "ㅠ", "ㅡ", "ㅢ", "ㅣ"
        };
        /**
         * The 28 finals, indexed by offset % 28; entry 0 is empty and is never added to the
         * output.
         */
        static private String[] gKoreanMetaDataE = {
                "", "ㄱ", "ㄲ", "ㄳ", "ㄴ", "ㄵ", "ㄶ", "ㄷ", "ㄹ", "ㄺ", "ㄻ",
                "ㄼ", "ㄽ", "ㄾ", "ㄿ", "ㅀ", "ㅁ", "ㅂ", "ㅄ", "ㅅ", "ㅆ",
                "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ"
        };
        /**
         * Maps each double or compound jamo to itself followed by its parts, and some vowels list
         * nested parts too: ㅙ gives ㅙ, ㅗ, ㅐ, ㅏ, ㅣ. Jamo not listed here stay whole.
         */
        static private HashMap<String, ArrayList<String>> gKoreanMetaDataComposed = new HashMap<String, ArrayList<String>>() {
            {
                put("ㅃ", new ArrayList<>(Arrays.asList("ㅃ", "ㅂ")));
                put("ㅉ", new ArrayList<>(Arrays.asList("ㅉ", "ㅈ")));
                put("ㄸ", new ArrayList<>(Arrays.asList("ㄸ", "ㄷ")));
                put("ㄲ", new ArrayList<>(Arrays.asList("ㄲ", "ㄱ")));
                put("ㅆ", new ArrayList<>(Arrays.asList("ㅆ", "ㅅ")));
                put("ㄳ", new ArrayList<>(Arrays.asList("ㄳ", "ㄱ", "ㅅ")));
                put("ㄵ", new ArrayList<>(Arrays.asList("ㄵ", "ㄴ", "ㅈ")));
                put("ㄶ", new ArrayList<>(Arrays.asList("ㄶ", "ㄴ", "ㅎ")));
                put("ㄺ", new ArrayList<>(Arrays.asList("ㄺ", "ㄹ", "ㄱ")));
                put("ㄻ", new ArrayList<>(Arrays.asList("ㄻ", "ㄹ", "ㅁ")));
                put("ㄼ", new ArrayList<>(Arrays.asList("ㄼ", "ㄹ", "ㅂ")));
                put("ㄽ", new ArrayList<>(Arrays.asList("ㄽ", "ㄹ", "ㅅ")));
                put("ㄾ", new ArrayList<>(Arrays.asList("ㄾ", "ㄹ", "ㅌ")));
                put("ㄿ", new ArrayList<>(Arrays.asList("ㄿ", "ㄹ", "ㅍ")));
                put("ㅀ", new ArrayList<>(Arrays.asList("ㅀ", "ㄹ", "ㅎ")));
                put("ㅄ", new ArrayList<>(Arrays.asList("ㅄ", "ㅂ", "ㅅ")));
                put("ㅑ", new ArrayList<>(Arrays.asList("ㅑ", "ㅏ")));
                put("ㅕ", new ArrayList<>(Arrays.asList("ㅕ", "ㅓ")));
                put("ㅛ", new ArrayList<>(Arrays.asList("ㅛ", "ㅗ")));
                put("ㅠ", new ArrayList<>(Arrays.asList("ㅠ", "ㅜ")));
                put("ㅐ", new ArrayList<>(Arrays.asList("ㅐ", "ㅏ", "ㅣ")));
                put("ㅒ", new ArrayList<>(Arrays.asList("ㅒ", "ㅑ", "ㅣ")));
                put("ㅔ", new ArrayList<>(Arrays.asList("ㅔ", "ㅓ", "ㅣ")));
                put("ㅖ", new ArrayList<>(Arrays.asList("ㅖ", "ㅕ", "ㅣ")));
                put("ㅘ", new ArrayList<>(Arrays.asList("ㅘ", "ㅗ", "ㅏ")));
                put("ㅚ", new ArrayList<>(Arrays.asList("ㅚ", "ㅗ", "ㅣ")));
                put("ㅟ", new ArrayList<>(Arrays.asList("ㅟ", "ㅜ", "ㅣ")));
                put("ㅢ", new ArrayList<>(Arrays.asList("ㅢ", "ㅡ", "ㅣ")));
                put("ㅙ", new ArrayList<>(Arrays.asList("ㅙ", "ㅗ", "ㅐ", "ㅏ", "ㅣ")));
                put("ㅝ", new ArrayList<>(Arrays.asList("ㅝ", "ㅜ", "ㅓ")));
                put("ㅞ", new ArrayList<>(Arrays.asList("ㅞ", "ㅜ", "ㅔ", "ㅓ", "ㅣ")));
            }
        };

        /**
         * Returns the expansion list for one jamo, or a new one-element list holding the jamo
         * itself when the map has none; null gives an empty list. The returned list may be the
         * shared map entry, so callers here only copy from it with addAll.
         */
        static private ArrayList<String> getKoreanComposedCharacterArray(String string) {
            if (string == null) {
                return new ArrayList<>();
            }

            ArrayList<String> array = gKoreanMetaDataComposed.get(string);

            if (array == null) {
                array = new ArrayList<>();
                array.add(string);
                return array;
            }

            return array;
        }

        /**
         * Defaults: keep chars outside the syllable block and do not expand compound jamo.
         */
        static public ArrayList<String> getKoreanDividedString(String string) {
            return getKoreanDividedString(string, true, false);
        }

        static public ArrayList<String> getKoreanDividedString(String string, boolean isIncluded) {
            return getKoreanDividedString(string, isIncluded, false);
        }

        /**
         * Returns a new list, which is empty for null or empty input. fullyDivide replaces each
         * jamo by its expansion, so 과 yields ㄱ, ㅘ, ㅗ, ㅏ instead of ㄱ, ㅘ.
         */
        static public ArrayList<String> getKoreanDividedString(String string, boolean isIncluded, boolean fullyDivide) {
            ArrayList<String> array = new ArrayList<>();
            boolean isCompositeCharacter = fullyDivide;

            if (string == null || string.length() == 0) {
                return array;
            }

            for (int i = 0; i < string.length(); i++) {
                char currentChar = string.charAt(i);
                // 44032..55203 is the Unicode precomposed Hangul syllable block, so offset = c -
                // 44032 equals initial*588 + medial*28 + final. Example: 한 is 54620, giving offset
                // 10588; 10588/588 = 18 (ㅎ), 10588%588 = 4 and 4/28 = 0 (ㅏ), and 10588%28 = 4 (ㄴ),
                // so the result is ㅎ, ㅏ, ㄴ.
                if (currentChar >= 44032 && currentChar <= 55203) {
                    String s = gKoreanMetaDataS[(currentChar - 44032) / (21 * 28)];
                    String m = gKoreanMetaDataM[(currentChar - 44032) % (21 * 28) / 28];
                    String e = gKoreanMetaDataE[(currentChar - 44032) % 28];
                    if (isCompositeCharacter) {
                        array.addAll(getKoreanComposedCharacterArray(s));
                        array.addAll(getKoreanComposedCharacterArray(m));
                        // A final of length zero is not added, so a syllable without a final
                        // contributes only its initial and medial, or their expansions.
                        if (e.length() != 0) {
                            array.addAll(getKoreanComposedCharacterArray(e));
                        }
                    } else {
                        array.add(s);
                        array.add(m);
                        if (e.length() != 0) {
                            array.add(e);
                        }
                    }
                } else if (isIncluded) {
                    array.add(String.valueOf(currentChar));
                }
            }

            return array;
        }
    }

    static public class ListUtility {
        /**
         * True only when both lists are non-empty, target is at least as long as prefixArray, and
         * their first prefixArray.size() elements are equal by equals(); an empty prefix gives
         * false. Example: [ㅎ, ㅏ, ㄴ] has the prefix [ㅎ, ㅏ] but not [ㅎ, ㅓ].
         */
        static public boolean hasPrefix(ArrayList<String> target, ArrayList<String> prefixArray) {
            if (target == null || target.size() == 0) {
                return false;
            }

            if (prefixArray == null || prefixArray.size() == 0) {
                return false;
            }

            // This check comes before the loop so that target.get(i) never runs past the end of
            // target.
            if (target.size() < prefixArray.size()) {
                return false;
            }

            for (int i = 0; i < prefixArray.size(); i++) {
                if (!target.get(i).equals(prefixArray.get(i))) {
                    return false;
                }
            }

            return true;
        }
    }
}
