/*
 * Remembers the load path found for each data, resource and transcode class triple. A triple that
 * had no path is also remembered, by storing a shared placeholder path. A get that returns null
 * means the triple was never put, while a result for which isEmptyLoadPath is true means it was
 * put with null. Lookups borrow one reusable key from an atomic reference and hand it back
 * afterwards.
 */
package registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

/**
 * A cache that can store successful and failed data class, resource class and transcode class
 * combinations.
 */
@SuppressWarnings("rawtypes")
public class LoadPathCache {
  /**
   * The placeholder is built from Object classes, with one decode path that has no decoders and a
   * unit transcoder. put stores it in place of a null path.
   */
  private static final LoadPath<?, ?, ?> EMPTY_PATH =
      new LoadPath(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new DecodePath<>(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.emptyList(),
                  new UnitTranscoder<>(),
                  null)),
          null);

  private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
  private final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

  private MultiClassKey getKey(
      Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    // If another thread holds the pooled key, getAndSet returns null and a new key is made for
    // this call only.
    MultiClassKey key = keyRef.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass,
      Class<TResource> resourceClass,
      Class<Transcode> transcodeClass) {
    MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
    final LoadPath<?, ?, ?> result;
    synchronized (cache) {
      result = cache.get(key);
    }
    // Handing the key back after the lock is released lets the next get reuse it. If two threads
    // race, one of the keys is simply dropped.
    keyRef.set(key);
    return (LoadPath<Data, TResource, Transcode>) result;
  }

  public boolean isEmptyLoadPath(@Nullable LoadPath<?, ?, ?> path) {
    return EMPTY_PATH.equals(path);
  }

  public void put(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      @Nullable LoadPath<?, ?, ?> loadPath) {
    synchronized (cache) {
      cache.put(
          new MultiClassKey(dataClass, resourceClass, transcodeClass),
          loadPath != null ? loadPath : EMPTY_PATH);
    }
  }
}
