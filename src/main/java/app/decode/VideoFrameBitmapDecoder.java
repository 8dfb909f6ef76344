/*
 * Turns a FrameSource into a Glide Bitmap resource by taking its frame and wrapping it with the
 * bitmap pool; it accepts every source.
 */
package app.decode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import frame.FrameSource;

public final class VideoFrameBitmapDecoder implements ResourceDecoder<FrameSource, Bitmap> {
    private final BitmapPool bitmapPool;

    public VideoFrameBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull FrameSource source, int w, int h, @NonNull Options options) {
        // The requested width, height and options are ignored and the frame is wrapped as
        // returned; BitmapResource.obtain gives null when getFrame returns null.
        return BitmapResource.obtain(source.getFrame(), bitmapPool);
    }

    @Override
    public boolean handles(@NonNull FrameSource source, @NonNull Options options) {
        return true;
    }
}
