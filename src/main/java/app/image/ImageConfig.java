package app.image;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.d_2;

import provider.ImageProvider;

public final class ImageConfig {
    private final ImageProvider provider;
    private final d_2 bitmapPool;
    private final DecodeFormat decodeFormat;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageConfig(ImageProvider provider, d_2 bitmapPool, DecodeFormat decodeFormat) {
        this.provider = provider;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }
}
