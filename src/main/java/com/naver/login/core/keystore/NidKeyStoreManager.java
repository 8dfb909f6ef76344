/*
 * A class that cannot be created from outside, holding a static instance slot and a tag.
 */
package com.naver.login.core.keystore;

/**
 * KeyStore 관련 Wrapper
 */
public class NidKeyStoreManager {
    private static volatile NidKeyStoreManager mInstance = null;
    private final String tag = "NidKeyStoreManager";

    private NidKeyStoreManager() {
    }
}
