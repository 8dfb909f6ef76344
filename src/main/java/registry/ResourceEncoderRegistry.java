/*
 * Holds resource encoders in registration order. A lookup walks them from first to last and
 * returns the first whose registered class equals the requested resource class or is a supertype
 * of it, or null when none does. Both methods lock this instance.
 */
package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

public class ResourceEncoderRegistry {

  private final List<ResourceEncoderEntry<?>> encoders = new ArrayList<>();

  public synchronized <Z> void add(@NonNull Class<Z> resourceClass, @NonNull ResourceEncoder<Z> encoder) {
    encoders.add(new ResourceEncoderEntry<>(resourceClass, encoder));
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public synchronized <Z> ResourceEncoder<Z> get(@NonNull Class<Z> resourceClass) {
    int size = encoders.size();
    for (int i = 0; i < size; i++) {
      ResourceEncoderEntry<?> entry = encoders.get(i);
      if (entry.handles(resourceClass)) {
        return (ResourceEncoder<Z>) entry.encoder;
      }
    }
    return null;
  }

  private static final class ResourceEncoderEntry<T> {
    private final Class<T> resourceClass;

    final ResourceEncoder<T> encoder;

    ResourceEncoderEntry(@NonNull Class<T> resourceClass, @NonNull ResourceEncoder<T> encoder) {
      this.resourceClass = resourceClass;
      this.encoder = encoder;
    }

    /**
     * The parameter shadows the field, so the field is read through this. For example, an entry
     * for Object handles any request.
     */
    boolean handles(@NonNull Class<?> resourceClass) {
      return this.resourceClass.isAssignableFrom(resourceClass);
    }
  }
}
