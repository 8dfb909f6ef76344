/*
 * Encodes a drawable resource to bytes by picking a delegate transcoder from the drawable's
 * runtime type. For a bitmap drawable, its bitmap is wrapped in a resource backed by the shared
 * pool and passed to the bitmap transcoder. A GIF drawable is passed to the GIF transcoder as the
 * same resource, reinterpreted by castResource. Any other drawable type yields null.
 */
package glide.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.transform.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * An {@link ResourceTranscoder} that converts Drawables into bytes, using delegate {@link
 * ResourceTranscoder} depending on the Drawable type.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(
            @NonNull BitmapPool bitmapPool,
            @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap delegate receives a new resource that wraps the drawable's bitmap and the
            // pool, not the original drawable resource.
            return bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(castResource(toTranscode), options);
        } else {
            // Other drawable types cannot be encoded here, so null reports the failed conversion,
            // as the interface allows.
            return null;
        }
    }

    /**
     * Reinterprets the drawable resource as a GIF resource through a wildcard cast. It is reached
     * only after the instanceof check on the drawable itself.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    private static Resource<GifDrawable> castResource(@NonNull Resource<Drawable> toTranscode) {
        // Casting is checked above, cast should always succeed.
        return (Resource<GifDrawable>) (Resource<?>) toTranscode;
    }
}
