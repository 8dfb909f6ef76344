package app.decode;

import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.load.Option;

/**
 * {@link Option} parameters that control GIF decoding.
 */
public final class GifOptions {
    /**
     * The {@link DecodeFormat} to use for GIFs.
     */
    public static final Option<DecodeFormat> decodeFormat =
            Option.memory(
                    "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

    /**
     * When {@code true}, streams are not handled as animated GIFs.
     */
    public static final Option<Boolean> disableAnimation =
            Option.memory(
                    "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation",
                    false);
}
