package app.transform;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.s_2;

/**
 * transform may return the same resource it was given. MultiTransformation compares results to
 * decide what to recycle.
 */
public interface Transformation2<T> extends Key {
    @NonNull
    s_2<T> transform(@NonNull Context context, @NonNull s_2<T> resource, int outWidth, int outHeight);
}
