/*
 * Small string helpers: they format analyzer results as "text:value" labels, split text into
 * pieces of a fixed size, and do null-tolerant character replacement and suffix extraction.
 */
package com.navercorp.android.smartboard.utils;

import com.navercorp.android.smartboard.dataanalyzer.result.TextAnalyzerResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StringUtil {
    /**
     * Prints at most two fraction digits and drops trailing zeros, so 2.50 prints as "2.5" and 3.0
     * prints as "3".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.##");

    public static String formatResult(TextAnalyzerResult result) {
        // The unit follows the number with no space, so text "weight", value 2.5 and unit "kg"
        // give "weight:2.5kg". A null unit adds nothing.
        return result.getText() + ":" + DECIMAL_FORMAT.format(result.getValueN()) + (result.getUnit() == null ? "" : result.getUnit());
    }

    public static String formatResultWithValue(TextAnalyzerResult result, String value) {
        return result.getText() + ":" + value;
    }

    /**
     * chunkSize must be positive. For example, "abcdefg" with 3 gives "abc", "def", "g": the last
     * piece holds the remainder, and an empty input gives an empty array.
     */
    public static String[] splitIntoChunks(String input, int chunkSize) {
        List<String> result = new ArrayList<>();
        final int length = input.length();
        int current = 0;

        while (current < length) {
            final int offset = current + chunkSize;
            result.add(input.substring(current, Math.min(length, offset)));
            current = offset;
        }

        return result.toArray(new String[result.size()]);
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }


    public static String replaceChars(String str, String searchChars, String replaceChars) {
        if (isEmpty(str) || isEmpty(searchChars)) {
            return str;
        }

        if (replaceChars == null) {
            replaceChars = "";
        }

        boolean modified = false;
        final int replaceCharsLength = replaceChars.length();
        final int strLength = str.length();
        final StringBuilder buf = new StringBuilder(strLength);

        for (int i = 0; i < strLength; i++) {
            final char ch = str.charAt(i);
            // Matches by position: the character at the same index in replaceChars replaces the
            // match, and if replaceChars is too short the match is deleted. For example, ("abc",
            // "ab", "x") gives "xc".
            final int index = searchChars.indexOf(ch);
            if (index >= 0) {
                modified = true;
                if (index < replaceCharsLength) {
                    buf.append(replaceChars.charAt(index));
                }
            } else {
                buf.append(ch);
            }
        }

        // Returns the original instance when no character matched.
        if(modified) {
            return buf.toString();
        } else {
            return str;
        }
    }

    public static String substringAfterLast(String str, String separator) {
        if (isEmpty(str)) {
            return str;
        }

        if (isEmpty(separator)) {
            return "";
        }

        int pos = str.lastIndexOf(separator);
        // A missing separator and one that ends the string both give "". For example, ("a.b.c",
        // ".") gives "c", but ("a.b.", ".") gives "".
        if (pos == -1 || pos == (str.length() - separator.length())) {
            return "";
        }
        return str.substring(pos + separator.length());
    }
}
