/*
 * Decodes an InputStream into a GifDrawable by reading the whole stream into a byte array,
 * wrapping it in a ByteBuffer and passing it to a ByteBuffer-based GIF decoder. handles decides
 * whether this decoder is used: it declines when the disableAnimation option is set, and otherwise
 * accepts only streams whose header parsers report GIF.
 */
package app.decode;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Reads a stream fully into memory and hands it to a {@link ByteBuffer} GIF decoder.
 */
public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private final List<ImageHeaderParser> parsers;
    private final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    /**
     * Array pool lent to the header parsers while they read the image type in handles.
     */
    private final ArrayPool bitmapPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder, ArrayPool bitmapPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
    }

    /**
     * Copies the stream in 16 KiB chunks until read returns -1, so a 40 KiB stream takes three
     * reads before the end is reached. Any IOException is logged at WARN level when that level is
     * loggable, and the method then returns null instead of throwing.
     */
    private static byte[] readAllBytes(InputStream inputStream) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16 * 1024);
        try {
            byte[] data = new byte[16 * 1024];
            int nRead;
            while ((nRead = inputStream.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }

            buffer.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            return null;
        }

        return buffer.toByteArray();
    }

    @Override
    public Resource<GifDrawable> decode(@NonNull InputStream source, int width, int height, @NonNull Options options)
            throws IOException {
        byte[] data = readAllBytes(source);
        // A failed read ends decoding with a null resource, and the bytes read before the failure
        // are dropped.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return gifDecoder.decode(byteBuffer, width, height, options);
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options)
            throws IOException {
        // Checked first, so a request with animation disabled never reads the stream.
        if (options.get(GifOptions.disableAnimation)) {
            return false;
        }
        ImageHeaderParser.ImageType type =
                com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, source, bitmapPool);
        return type == ImageHeaderParser.ImageType.GIF;
    }
}
