/*
 * Chains several transformations so that each one receives the output of the one before it, and
 * returns the last result. Intermediate results are recycled along the way. The cache key,
 * equality and hash all come from the ordered list of transformations, so the same steps in a
 * different order count as a different transformation.
 */
package app.transform;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class MultiTransformation<T> implements Transformation<T> {
    private final Collection<? extends Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(@NonNull Transformation<T>... transforms) {
        // An empty chain is rejected, so the loop in transform always runs at least once.
        if(transforms.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        } else {
            // Arrays.asList wraps the varargs array itself in a fixed-size list.
            this.transformations = Arrays.asList(transforms);
        }
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        Resource<T> previous = resource;

        for (Transformation<T> transformation : this.transformations) {
            Resource<T> transformed = transformation.transform(context, previous, outWidth, outHeight);
            // Only an intermediate result is recycled: never the caller's input, and never a
            // resource the next step returned unchanged. Example: with r0 passed to A to give r1,
            // and r1 passed to B to give r2, r1 is recycled after B and r0 is left alone.
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }

            previous = transformed;
        }

        return previous;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Each transformation writes into the digest in list order, so the order of steps changes
        // the key.
        Iterator<? extends Transformation<T>> i = this.transformations.iterator();
        while (i.hasNext()) {
            i.next().updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation)o;
            // List equality compares the elements pairwise in order.
            return this.transformations.equals(other.transformations);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.transformations.hashCode();
    }
}
