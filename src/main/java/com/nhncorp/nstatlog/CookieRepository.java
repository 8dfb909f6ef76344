package com.nhncorp.nstatlog;

/**
 * Source of the cookie string sent with statistics requests.
 */
public interface CookieRepository {
    String getCookie();
}
