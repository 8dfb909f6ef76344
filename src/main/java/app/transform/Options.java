/*
 * A map from Option to value that serves as a Glide cache Key. get falls back to the option's own
 * default when no value has been set. The disk cache key is built by letting each stored option
 * write its value into the digest.
 */
package app.transform;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
    private final ArrayMap<Option<?>, Object> map = new CachedHashCodeArrayMap();

    public Options() {
    }

    private static <T> void updateEntry(@NonNull Option<T> option, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        option.update((T)value, messageDigest);
    }

    @NonNull
    public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
        // Setting an equal option again replaces the earlier value, because options compare by key
        // alone.
        this.map.put(option, value);
        return this;
    }

    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // Checks containsKey rather than null, so a stored value always wins over the option's
        // default.
        return this.map.containsKey(option)?(T)this.map.get(option):option.getValue();
    }

    public void putAll(@NonNull Options other) {
        // Entries from other replace entries here that have an equal key.
        this.map.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) other.map);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        // An ArrayMap keeps its entries ordered by key hash, so the digest order depends on the
        // option keys, not on the order they were set in.
        for(int i = 0; i < this.map.size(); ++i) {
            Option<?> key = this.map.keyAt(i);
            Object value = this.map.valueAt(i);
            updateEntry(key, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof Options) {
            Options other = (Options)o;
            // Maps are equal when they hold equal keys mapped to equal values.
            return this.map.equals(other.map);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.map + '}';
    }

}
