/*
 * Loads the native clientid library when the class initializes and exposes three static native
 * methods that each return a string.
 */
package com.navercorp.android.smartboard.common.keystore;

public class ClientIDWrapper {

    static {
        System.loadLibrary("clientid");
    }

    public native static String getSpeechRecognitionValue();

    public native static String getCipherPKValue();

    public native static String getConfigBackupCipherPKValue();
}
