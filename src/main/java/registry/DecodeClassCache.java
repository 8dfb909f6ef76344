/*
 * Caches a list of classes for each combination of data, resource and transcode class, and returns
 * null for a combination that was never stored. Lookups reuse one key object through an atomic
 * reference, so most calls allocate nothing. Map access is guarded by locking on the map.
 */
package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

public class DecodeClassCache {
  private final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();
  private final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

  @Nullable
  public List<Class<?>> getClasses(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass) {
    MultiClassKey key = keyRef.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
    } else {
      key.set(dataClass, resourceClass, transcodeClass);
    }
    List<Class<?>> classes;
    synchronized (cache) {
      classes = cache.get(key);
    }
    keyRef.set(key);
    return classes;
  }

  public void putClasses(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass,
      @NonNull List<Class<?>> classes) {
    synchronized (cache) {
      // A fresh key is stored here because the pooled key is mutated by later lookups and would
      // otherwise change a map key in place.
      cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), classes);
    }
  }
}
