/*
 * Keeps one process-wide OkHttp client backed by a 50 MB disk cache in the app's cache directory.
 * getInstance builds it on the first call, using that call's context; later contexts are ignored.
 * clearCache empties the cache but keeps the client, while resetInstance drops the singleton so
 * the next getInstance builds a fresh client and cache.
 */
package com.navercorp.android.smartboard.network;

import android.content.Context;

import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import com.navercorp.android.smartboard.utils.DebugLogger;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Client 를 유지하면서, cache 를 지울 수 있다.
 */
public class NetClient {

    private static final String TAG = NetClient.class.getSimpleName();

    private static NetClient instance;
    private Context context;
    private OkHttpClient client;
    private Cache cache;

    private NetClient(Context context) {
        this.context = context;
        File cacheDirectory = new File(this.context.getCacheDir(), "okhttp");
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdir();
        }
        // 50MB
        cache = new Cache(cacheDirectory, 52428800L);
        // Connect and read each time out after 15 seconds, and OkHttp retries failed connections
        // before the call fails.
        client = new OkHttpClient.Builder()
                .cache(cache)
                .retryOnConnectionFailure(true)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .build();
    }

    public static NetClient getInstance(Context context) {
        if (instance == null) {
            instance = new NetClient(context);
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void clearCache() {
        try {
            // Failures are only logged, so callers get no signal that entries may remain.
            cache.evictAll();
        } catch (IOException e) {
            DebugLogger.error(TAG, NeloUtil.getStackTraceString(e));
        }
    }

    public static void resetInstance() {
        instance = null;
    }
}
