/*
 * String search and formatting helpers. lastIndexOfAny builds on lastIndexOf2, which hands the
 * work to the library lastIndexOf when the types allow and otherwise scans backward using
 * matchesFromBothEnds; the rest format analyzer results or transform Strings.
 */
package app.util;

import com.navercorp.search.mobile.library.dataanalyzer.result.TextAnalyzerResult;

import java.text.DecimalFormat;

public class TextUtil {
    /**
     * Shared formatter giving at most two decimals and no trailing zeros: 3.14159 prints as 3.14
     * and 2.0 as 2.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    /**
     * Compares target positions 1 to len-1 from both ends toward the middle; position 0 is skipped
     * because the caller has already matched it. For a target of length 4 it checks 1 and 3, then
     * 2 and 2.
     */
    private static boolean matchesFromBothEnds(CharSequence data, CharSequence target, int len, int offset) {
        int leftIndex = 1;
        int rightIndex = len - 1;

        while (leftIndex <= rightIndex) {
            if (data.charAt(offset + leftIndex) != target.charAt(leftIndex) || data.charAt(offset + rightIndex) != target.charAt(rightIndex)) {
                return false;
            }
            rightIndex--;
            leftIndex++;
        }
        return true;

    }

    /**
     * @param textAnalyzerResult
     * @return text:valueN+unit 형태로 리턴
     */
    public static String formatResult(TextAnalyzerResult textAnalyzerResult) {
        return textAnalyzerResult.getText() + ":"
                + decimalFormat.format(textAnalyzerResult.getValueN())
                + (textAnalyzerResult.getUnit() == null ? "" : textAnalyzerResult.getUnit());
    }

    /**
     * @param textAnalyzerResult
     * @param text:
     * @return text : text 리턴
     */
    public static String formatWithText(TextAnalyzerResult textAnalyzerResult, String text) {
        return textAnalyzerResult.getText() + ":" + text;

    }

    public static boolean isEmpty(CharSequence str) {
        return (str == null) || (str.length() == 0);
    }

    /**
     * Returns the highest start index at or below toffset where target occurs, or -1.
     */
    static int lastIndexOf2(CharSequence data, CharSequence target, int toffset) {
        if (target instanceof String) {
            if (data instanceof String) {
                return ((String) data).lastIndexOf((String) target, toffset);
            }

            if (data instanceof StringBuilder) {
                return ((StringBuilder) data).lastIndexOf((String) target, toffset);
            }

            if (data instanceof StringBuffer) {
                return ((StringBuffer) data).lastIndexOf((String) target, toffset);
            }
        }

        int dataLen = data.length();
        int targetLen = target.length();
        if (toffset > dataLen) {
            toffset = dataLen;
        }

        if (toffset < 0 || targetLen < 0 || targetLen > dataLen) {
            return -1;
        }

        // After toffset is clamped to the data length, an empty target returns that clamped
        // offset.
        if (targetLen == 0) {
            return toffset;
        }

        // Targets of up to 16 chars are turned into Strings so the library lastIndexOf serves
        // String, StringBuilder and StringBuffer data; other data types and longer non-String
        // targets fall through to the manual scan.
        if (targetLen <= 16) {
            if (data instanceof String) {
                return ((String) data).lastIndexOf(target.toString(), toffset);

            }

            if (data instanceof StringBuilder) {
                return ((StringBuilder) data).lastIndexOf(target.toString(), toffset);

            }

            if (data instanceof StringBuffer) {
                return ((StringBuffer) data).lastIndexOf(target.toString(), toffset);
            }
        }

        // Moves the start back so a full match fits: data of length 20, a target of length 17 and
        // toffset 20 start at 3 and test 3, 2, 1 and 0.
        if (toffset + targetLen > dataLen) {
            toffset = dataLen - targetLen;
        }

        char firstTarget = target.charAt(0);

        while (true) {
            boolean foundTarget = false;

            // Walks left to the nearest position holding the target's first char, returning -1
            // once it passes index 0.
            while (!foundTarget) {
                if (data.charAt(toffset) == firstTarget) {
                    foundTarget = true;
                }

                if (!foundTarget) {
                    --toffset;
                    if (toffset < 0) {
                        return -1;
                    }
                }
            }

            if (matchesFromBothEnds(data, target, targetLen, toffset)) {
                return toffset;
            }

            --toffset;
            if (toffset < 0) {
                return -1;
            }
        }
    }

    /**
     * Returns the largest last-occurrence index over all non-null search strings, or -1 if none
     * occur or either argument is null: in "a-b_c" with "-" and "_" the indexes are 1 and 3,
     * giving 3.
     */
    public static int lastIndexOfAny(CharSequence cs, CharSequence... searchStrs) {
        if (cs == null || searchStrs == null) {
            return -1;
        }

        int ret = -1;
        int tmp = 0;
        CharSequence[] arr = searchStrs;
        int index = searchStrs.length;

        for (int temp = 0; temp < index; ++temp) {
            CharSequence search = arr[temp];
            if (search != null) {
                tmp = TextUtil.lastIndexOf2(cs, search, cs.length());
                if (tmp > ret) {
                    ret = tmp;
                }
            }
        }

        return ret;
    }

    /**
     * Maps each char found in searchChars to the char at the same position in replaceChars,
     * deleting it when replaceChars is shorter: ("hello", "ho", "j") gives "jell". A char listed
     * twice uses its first position.
     */
    public static String replaceChars(String str, String searchChars, String replaceChars) {
        if (!TextUtil.isEmpty(str) && !TextUtil.isEmpty(searchChars)) {
            if (replaceChars == null) {
                replaceChars = "";
            }

            boolean modified = false;
            int replaceCharsLength = replaceChars.length();
            int strLength = str.length();
            StringBuilder buf = new StringBuilder(strLength);

            for (int i = 0; i < strLength; ++i) {
                char ch = str.charAt(i);
                int index = searchChars.indexOf(ch);
                if (index >= 0) {
                    modified = true;
                    if (index < replaceCharsLength) {
                        buf.append(replaceChars.charAt(index));
                    }
                } else {
                    buf.append(ch);
                }
            }

            // When nothing matched, the original str instance is returned instead of the copy.
            if (modified) {
                return buf.toString();
            }
        }

        return str;
    }

    /**
     * Returns the text after the last separator: ("a.b.c", ".") gives "c". An empty or null str
     * comes back as given, and a separator that is empty, not found, or at the very end gives "".
     */
    public static String substringAfterLast(String str, String separator) {
        if (TextUtil.isEmpty(str)) {
            return str;
        } else if (TextUtil.isEmpty(separator)) {
            return "";
        } else {
            int pos = str.lastIndexOf(separator);
            return pos != -1 && pos != str.length() - separator.length() ? str.substring(pos + separator.length()) : "";
        }
    }
}
