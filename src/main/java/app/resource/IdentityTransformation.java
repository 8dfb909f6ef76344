/*
 * Transformation that returns the given resource unchanged, shared as one instance for every T
 * through an unchecked cast; no T value is ever touched. updateDiskCacheKey adds nothing, so
 * applying it leaves cache keys as they were.
 */
package app.resource;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

import app.transform.Transformation;

public final class IdentityTransformation<T> implements Transformation<T> {

    private static final Transformation<?> instance = new IdentityTransformation<>();

    @NonNull
    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) instance;
    }

    private IdentityTransformation() {
        // singleton
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth,
                            int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing
    }
}
