package com.nhncorp.nstatlog.util;

public class CookieUtils {
    /**
     * Value of the cookie name in a "a=1; b=2" cookie string, or null when the string is null or
     * does not hold it.
     */
    public static String getValue(String cookie, String name) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String pair = part.trim();
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                return pair.substring(eq + 1).trim();
            }
        }
        return null;
    }
}
