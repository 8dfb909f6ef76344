/*
 * Holds the memory cache, bitmap pool and decode format given at construction, along with a
 * Handler bound to the main thread's looper.
 */
package app.image;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;

public final class ImageConfig {
    private final MemoryCache provider;
    private final BitmapPool bitmapPool;
    private final DecodeFormat decodeFormat;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageConfig(MemoryCache provider, BitmapPool bitmapPool, DecodeFormat decodeFormat) {
        this.provider = provider;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }
}
