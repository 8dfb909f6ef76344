/*
 * Compresses a bitmap resource into an encoded byte array and returns it as a bytes resource. The
 * source bitmap is released once encoding finishes. Format and quality are fixed for each
 * instance, and the no-argument constructor chooses JPEG at quality 100.
 */
package glide.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.transform.Options;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into byte arrays using {@link
 * Bitmap#compress(android.graphics.Bitmap.CompressFormat, int, java.io.OutputStream)} with the
 * supplied {@link android.graphics.Bitmap.CompressFormat} and quality.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> resource, @NonNull Options options) {
        ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
        Bitmap bitmap = resource.get();
        // The encoded image is written into the in-memory stream, which grows as needed. The
        // quality value is passed to Bitmap.compress unchanged.
        bitmap.compress(format, quality, bytesOutputStream);
        // Recycling happens only after compress has finished reading the pixels. The caller must
        // not use the input resource after this call.
        resource.recycle();
        return new BytesResource(bytesOutputStream.toByteArray());
    }

}
