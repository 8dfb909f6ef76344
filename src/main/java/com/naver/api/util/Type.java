package com.naver.api.util;

/**
 * How the HMAC secret is handed to MACManager.initialize: KEY means the argument is the key itself.
 */
public enum Type {
    KEY
}
