package app.resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * A {@link Resource} that simply holds a non-null value. Its size is always 1 and
 * recycling does nothing.
 *
 * @param <T> The type of object wrapped by this resource.
 */
public class WrappedResource<T> implements Resource<T> {
    protected final T value;

    public WrappedResource(@NonNull T value) {
        // Rejects null at construction, so get() never returns null.
        this.value = Preconditions.checkNotNull(value);
    }

    @NonNull
    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @NonNull
    @Override
    public Class<T> getResourceClass() {
        // Unchecked cast. The reported class is the value's runtime class, which may be a subclass
        // of T.
        return (Class<T>) value.getClass();
    }

    @Override
    public void recycle() {
        // Do nothing by default.
    }
}
