/*
 * Turns a bitmap resource into a BitmapDrawable resource by delegating to
 * LazyBitmapDrawableResource, which builds the drawable against the given Resources.
 */
package glide.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.transform.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

/** An {@link ResourceTranscoder} that converts {@link Bitmap}s into {@link BitmapDrawable}s. */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {

    private final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        // A null Resources is rejected here, at construction time, rather than later during
        // transcoding.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        // The input bitmap resource is handed to the returned wrapper rather than recycled here.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
