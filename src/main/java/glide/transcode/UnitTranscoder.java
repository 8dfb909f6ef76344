/*
 * Identity transcoder that returns its input resource unchanged, for cases where the source and
 * target types are the same.
 */
package glide.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.transform.Options;

import com.bumptech.glide.load.engine.Resource;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {

    private static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

    /**
     * One shared instance serves every type parameter. The unchecked cast holds because transcode
     * never inspects or converts the value.
     */
    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> getInstance() {
        return (ResourceTranscoder<Z, Z>) INSTANCE;
    }

    @Nullable
    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        // No new resource is created, so ownership stays with the resource that was passed in.
        return toTranscode;
    }
}
