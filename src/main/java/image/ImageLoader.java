package image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry to Glide, as the sticker and GIF panels call it: ImageLoader.with(context) gives
 * Glide's request manager for that context, so loads follow its lifecycle.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return Glide.with(context);
    }
}
