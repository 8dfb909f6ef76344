/*
 * String helpers for cookie headers written as name=value pairs separated by semicolons.
 */
package com.navercorp.android.smartboard.utils;

import android.text.TextUtils;

public class CookieUtil {

    /**
     * Splits on ';' and appends a fixed Domain and Path attribute to each piece, joining the
     * results directly. For example, "a=1;b=2" becomes "a=1; Domain=...; Path=/;b=2; Domain=...;
     * Path=/;". Pieces keep any leading spaces.
     */
    public static String appendDomain(String cookies) {
        String[] cookieArray = cookies.split(";");
        String resultCookie = "";
        for(String cookie : cookieArray) {
            resultCookie += cookie + "; Domain=.naver.com; Path=/;";
        }

        return resultCookie;
    }

    /**
     * Returns the trimmed value of the first piece whose trimmed name equals cookieKey, or "" when
     * none matches. The limit of 2 keeps '=' inside values, so "t=a=b" yields "a=b".
     */
    public static String getCookieValue(String param, String cookieKey) {
        String cookieValue = "";
        String[] splitArr =  param.split(";");
        for(String item : splitArr) {
            String[] itemArr = item.split("=", 2);
            if(itemArr.length > 1 && TextUtils.equals(itemArr[0].trim(), cookieKey)) {
                cookieValue = itemArr[1].trim();
                break;
            }
        }

        return cookieValue;
    }
}
