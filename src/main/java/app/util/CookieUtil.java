/*
 * Reads a named value from a raw cookie string, and rewrites each ';'-separated segment with a
 * fixed domain and root path.
 */
package app.util;

import android.text.TextUtils;

public class CookieUtil {
    public static String getCookieValue(String raw, String name) {
        String[] cookieParams = raw.split(";");

        for (String param : cookieParams) {
            // The limit of 2 keeps '=' inside values: in "a=1; b=x=y", name "b" yields "x=y". A
            // name that is not found gives an empty string.
            String[] unit = param.split("=", 2);
            if (unit.length > 1 && TextUtils.equals(unit[0].trim(), name)) {
                return unit[1].trim();
            }
        }

        return "";
    }

    public static String appendDomain(String raw) {
        String defaultPath  = "Path=/;";
        String domainName   = ".portal.example";

        String[] cookieParams = raw.split(";");

        String cookieString = "";
        // Each segment gets "; Domain=" plus the fixed domain and the root path appended, so
        // "a=1;b=2" yields two segments, each followed by its own attributes.
        for (String param: cookieParams) {
            cookieString += param + "; Domain=" + domainName + "; " + defaultPath;
        }

        return cookieString;
    }
}
