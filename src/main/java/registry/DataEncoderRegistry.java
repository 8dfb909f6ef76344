/*
 * Keeps encoders in registration order and answers a lookup with the first one whose registered
 * class is the requested class or one of its supertypes. A lookup with no match returns null. Both
 * methods lock the same instance, so an add made while another thread searches is serialized with
 * it.
 */
package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.Encoder;

/**
 * Contains an ordered list of all {@link Encoder}s.
 */
@SuppressWarnings("rawtypes")
public class DataEncoderRegistry {

  /**
   * Order matters here: an entry registered for Object matches every request, so if it is added
   * first it hides any later, more specific entry.
   */
  private final List<DataEncoderEntry<?>> encoders = new ArrayList<>();

  public synchronized <T> void add(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
    encoders.add(new DataEncoderEntry<>(dataClass, encoder));
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public synchronized <T> Encoder<T> getEncoder(@NonNull Class<T> dataClass) {
    int size = encoders.size();
    for (int i = 0; i < size; i++) {
      DataEncoderEntry<?> entry = encoders.get(i);
      if (entry.handles(dataClass)) {
        return (Encoder<T>) entry.encoder;
      }
    }
    return null;
  }

  private static final class DataEncoderEntry<T> {
    private final Class<T> dataClass;

    final Encoder<T> encoder;

    DataEncoderEntry(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    boolean handles(@NonNull Class<?> targetClass) {
      return dataClass.isAssignableFrom(targetClass);
    }
  }
}
