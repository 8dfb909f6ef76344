/*
 * Copies the encoded GIF data held in a GIF drawable's buffer into a byte array resource, without
 * re-encoding any frames.
 */
package glide.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.transform.Options;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.engine.Resource;

import java.nio.ByteBuffer;

import com.bumptech.glide.util.ByteBufferUtil;

/**
 * An {@link ResourceTranscoder} that converts {@link GifDrawable}s into byte arrays using {@link
 * ByteBufferUtil#toBytes(ByteBuffer)}.
 */
public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> resource, @NonNull Options options) {
        GifDrawable gifData = resource.get();
        ByteBuffer byteBuffer = gifData.getBuffer();

        // Only the buffer is read. The GIF resource itself is not recycled here, so managing it
        // stays with the caller.
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
