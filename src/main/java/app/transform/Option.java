/*
 * A named option holding a default value and an updater that writes a set value into a cache key
 * digest. Options created by memory or withDefault use a no-op updater, so they never change the
 * digest. Equality and hash come from the key string alone.
 */
package app.transform;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class Option<T> {

    /**
     * A single shared no-op updater, cast to each needed type by getNoOpUpdater; this cast cannot
     * fail because the value is never read.
     */
    private static final CacheKeyUpdater<Object> NO_OP_UPDATER = new CacheKeyUpdater<Object>() {
        public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        }
    };
    private final T value;
    private final CacheKeyUpdater<T> updater;
    private final String key;
    /**
     * Filled on first use and cached. Two threads doing the first call at once may each build it,
     * but they store the same contents.
     */
    private volatile byte[] keyBytes;

    @NonNull
    public static <T> Option<T> of(@NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
        return new Option(key, value, updater);
    }

    @NonNull
    private static <T> Option.CacheKeyUpdater<T> getNoOpUpdater() {
        return (Option.CacheKeyUpdater<T>) NO_OP_UPDATER;
    }

    private Option(@NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
        // An empty or null key fails at construction time, and so does a null updater.
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    @NonNull
    private byte[] getKeyBytes() {
        if(this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(Key.CHARSET);
        }

        return this.keyBytes;
    }

    @NonNull
    public static <T> Option<T> memory(@NonNull String key) {
        // Default is null, and a set value never affects the disk cache key.
        return new Option(key, null, getNoOpUpdater());
    }

    @NonNull
    public static <T> Option<T> withDefault(@NonNull String key, @NonNull T defaultValue) {
        return new Option(key, defaultValue, getNoOpUpdater());
    }

    @Nullable
    public T getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof Option) {
            Option<?> other = (Option)o;
            // Two options with the same key are equal even with different defaults or updaters, so
            // an Options map treats them as a single entry.
            return this.key.equals(other.key);
        } else {
            return false;
        }
    }

    public void update(@NonNull T value, @NonNull MessageDigest messageDigest) {
        // Passes the key bytes together with the value, so the updater can tag the value with its
        // option name in the digest.
        this.updater.update(this.getKeyBytes(), value, messageDigest);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + this.key + '\'' + '}';
    }

    public interface CacheKeyUpdater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
