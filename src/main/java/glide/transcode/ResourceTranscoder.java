package glide.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.transform.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for converting one type of resource into another type of resource (ie convert
 * Bitmaps to
 * Drawables).
 *
 * @param <Z> The type of resource to convert.
 * @param <R> The type of resource to convert to.
 */
public interface ResourceTranscoder<Z, R> {

    /**
     * Converts the given resource into the new resource type and returns the new resource or null if
     * the input resource cannot be converted.
     *
     * @param toTranscode The resource to convert.
     * @param options     the options
     */
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
