package com.navercorp.nid.login.cookie;

import android.net.Uri;
import android.webkit.CookieManager;

import com.navercorp.nid.login.api.NaverLoginConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The login cookies (NID_AUT, NID_SES, and the browser id NNB) in the web view cookie store, kept
 * for the sign-in host so that web pages and requests of the app send them.
 */
public final class NidCookieManager {
    private static final String[] NID_COOKIES = {"NID_AUT", "NID_SES"};
    private static final String NNB = "NNB";
    private static NidCookieManager instance;

    private NidCookieManager() {
    }

    public static synchronized NidCookieManager getInstance() {
        if (instance == null) {
            instance = new NidCookieManager();
        }
        return instance;
    }

    /** The address the login cookies are kept for: the sign-in host. */
    public static String getLoginUrl() {
        Uri uri = Uri.parse(NaverLoginConnection.SSL_LOGIN_URL);
        return uri.getScheme() + "://" + uri.getHost();
    }

    private static CookieManager store() {
        return CookieManager.getInstance();
    }

    public String getCookie(String url) {
        return store().getCookie(url);
    }

    /** Every cookie the sign-in host has, as one Cookie header value (or null). */
    public String getAllNidCookie() {
        return store().getCookie(getLoginUrl());
    }

    public String getNaverCookie() {
        return getAllNidCookie();
    }

    /** NID_AUT and NID_SES (and NNB when includeNnb is set) as one Cookie header value. */
    public String getNidCookie(boolean includeNnb) {
        StringBuilder out = new StringBuilder();
        for (String pair : split(getAllNidCookie())) {
            String name = pair.contains("=") ? pair.substring(0, pair.indexOf('=')).trim() : pair;
            boolean wanted = (includeNnb && NNB.equals(name));
            for (String nid : NID_COOKIES) {
                wanted |= nid.equals(name);
            }
            if (wanted) {
                if (out.length() > 0) {
                    out.append("; ");
                }
                out.append(pair.trim());
            }
        }
        return out.length() == 0 ? null : out.toString();
    }

    /** True when both login cookies are present. */
    public boolean isExistNidCookie() {
        int found = 0;
        for (String pair : split(getAllNidCookie())) {
            for (String nid : NID_COOKIES) {
                if (pair.trim().startsWith(nid + "=") && pair.trim().length() > nid.length() + 1) {
                    found++;
                }
            }
        }
        return found == NID_COOKIES.length;
    }

    public boolean hasNidCookie() {
        return isExistNidCookie();
    }

    private static String[] split(String cookies) {
        return cookies == null ? new String[0] : cookies.split(";");
    }

    /** The Set-Cookie values of a response's headers. */
    public ArrayList<String> getCookieFromHeader(Map<String, List<String>> headers) {
        ArrayList<String> cookies = new ArrayList<>();
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if ("set-cookie".equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
                    cookies.addAll(header.getValue());
                }
            }
        }
        return cookies;
    }

    public void setCookie(String url, List<String> cookies) {
        if (cookies == null) {
            return;
        }
        for (String cookie : cookies) {
            store().setCookie(url, cookie);
        }
        store().flush();
    }

    /** Keeps cookies that the sign-in server set. */
    public void setNidCookie(List<String> cookies) {
        setCookie(getLoginUrl(), cookies);
    }

    /** Drops the login cookies; the browser id stays. */
    public void removeNidCookie() {
        List<String> expired = new ArrayList<>();
        for (String nid : NID_COOKIES) {
            expired.add(nid + "=; Max-Age=0; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
        }
        setCookie(getLoginUrl(), expired);
    }

    public void removeSessionCookie() {
        store().removeSessionCookies(null);
    }
}
