/*
 * Checks that a string is a plain decimal: an optional leading '-', then digits with at most one
 * '.', not ending in '.'.
 */
package app.util;

import android.text.TextUtils;

public class NumericStringValidator {
    public static boolean isValidNumber(String str) {
        if (TextUtils.isEmpty(str)) { return false; }

        char c = str.charAt(str.length() - 1);

        // End with dot
        if (c == '.') { return false; }

        c = str.charAt(0);

        if (c == '-') {
            if (str.length() == 1) {
                return false; // just '-'
            }

            return isValidDigits(str, 1);
        } else {
            return isValidDigits(str, 0);
        }
    }

    /**
     * Examples: "-1.5" and ".5" pass; "1.", "-", "1.2.3" and "+1" fail. Character.isDigit also
     * accepts non-ASCII Unicode digits.
     */
    private static boolean isValidDigits(String str, int firstIndex) {
        boolean hasDecimalMark = false;

        for (int i = firstIndex ; i < str.length(); i++) {
            char c = str.charAt(i);

            if (c == '.') {
                if (hasDecimalMark) { return false; }

                hasDecimalMark = true;
                continue;
            }

            if (Character.isDigit(c) == false) { return false; }
        }

        return true;
    }
}
