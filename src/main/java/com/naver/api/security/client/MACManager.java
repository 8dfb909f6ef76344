package com.naver.api.security.client;

import android.util.Base64;

import com.naver.api.util.Type;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs request URLs with HMAC-SHA1: the first 255 characters of the URL followed by a millisecond
 * time stamp ("msgpad") are signed with the key given to initialize, and the URL gets
 * "msgpad=...&md=..." appended. Without a key, getEncryptUrl throws and callers send the URL
 * unsigned.
 */
public final class MACManager {

    private static final String ALGORITHM = "HmacSHA1";
    private static final int MAX_MESSAGE_LENGTH = 255;

    private static volatile Mac mac;
    /** Server time minus device time, in milliseconds. */
    private static volatile long timeOffset;
    private static volatile boolean syncRequested;
    private static volatile boolean synced;

    private MACManager() {
    }

    public static synchronized void initialize(Type type, String key) throws Exception {
        if (type != Type.KEY || key == null || key.isEmpty()) {
            mac = null;
            throw new IllegalArgumentException("no HMAC key");
        }
        Mac m = Mac.getInstance(ALGORITHM);
        m.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
        mac = m;
    }

    public static String getEncryptUrl(String url) throws Exception {
        Mac m = mac;
        if (m == null) {
            throw new IllegalStateException("MACManager is not initialized");
        }
        if (syncRequested && !synced) {
            syncWith(url);
        }
        String msgpad = String.valueOf(System.currentTimeMillis() + timeOffset);
        String message = url.substring(0, Math.min(MAX_MESSAGE_LENGTH, url.length())) + msgpad;
        byte[] digest;
        synchronized (MACManager.class) {
            digest = m.doFinal(message.getBytes(StandardCharsets.UTF_8));
        }
        String md = Base64.encodeToString(digest, Base64.NO_WRAP);
        return url + (url.contains("?") ? "&" : "?") + "msgpad=" + msgpad + "&md=" + URLEncoder.encode(md, "UTF-8");
    }

    /**
     * Corrects the time stamps by the clock of the first server a URL is signed for: its Date
     * header is read once, in the background.
     */
    public static void syncWithServerTimeByHttpAsync() {
        syncRequested = true;
    }

    private static void syncWith(final String url) {
        synced = true;
        Thread thread = new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                long before = System.currentTimeMillis();
                long serverTime = connection.getHeaderFieldDate("Date", 0);
                if (serverTime > 0) {
                    timeOffset = serverTime - (before + System.currentTimeMillis()) / 2;
                }
            } catch (Exception e) {
                synced = false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "MACManager-time");
        thread.setDaemon(true);
        thread.start();
    }
}
