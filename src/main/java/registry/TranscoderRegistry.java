/*
 * Groups resource transcoders into named buckets and answers queries in bucket order, then in
 * registration order within each bucket. A transcoder matches when its data class accepts the
 * requested data class and its resource class can be assigned to the requested resource class. A
 * bucket name joins the order the first time it gets an entry, and setBucketOrder can move names
 * forward. Every public method locks this instance.
 */
package registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class TranscoderRegistry {
    private final List<String> bucketOrder = new ArrayList<>();
    private final Map<String, List<TranscoderEntry<?, ?>>> buckets = new HashMap<>();

    @NonNull
    private synchronized List<TranscoderEntry<?, ?>> getOrAddEntryList(@NonNull String resourceType) {
        // A new bucket name goes to the end of the order, and a known one keeps its place.
        if (!bucketOrder.contains(resourceType)) {
            bucketOrder.add(resourceType);
        }
        List<TranscoderEntry<?, ?>> entries = buckets.get(resourceType);
        if (entries == null) {
            entries = new ArrayList<>();
            buckets.put(resourceType, entries);
        }
        return entries;
    }

    public synchronized <Z, R> void add2(
            @NonNull String bucket,
            @NonNull ResourceTranscoder<Z, R> transcoder,
            @NonNull Class<Z> data, @NonNull Class<R> resourceClass
    ) {
        getOrAddEntryList(bucket)
                .add(new TranscoderEntry<>(data, resourceClass, transcoder));
    }

    @NonNull
    public synchronized <Z, R> List<ResourceTranscoder<Z, R>> get(
            @NonNull Class<Z> dataClass,
            @NonNull Class<R> resourceClass
    ) {
        List<ResourceTranscoder<Z, R>> result = new ArrayList<>();
        for (String bucket : bucketOrder) {
            List<TranscoderEntry<?, ?>> entries = buckets.get(bucket);
            // setBucketOrder can list names that never received an entry, so a bucket in the order
            // may have no list.
            if (entries == null) {
                continue;
            }
            for (TranscoderEntry<?, ?> entry : entries) {
                if (entry.matches(dataClass, resourceClass)) {
                    result.add(entry.<Z, R>getTranscoder());
                }
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public synchronized <Z, R> List<Class<R>> getResourceClasses(
            @NonNull Class<Z> dataClass,
            @NonNull Class<R> resourceClass
    ) {
        List<Class<R>> result = new ArrayList<>();
        for (String resourceType : bucketOrder) {
            List<TranscoderEntry<?, ?>> entries = buckets.get(resourceType);
            if (entries == null) {
                continue;
            }
            for (TranscoderEntry<?, ?> entry : entries) {
                // Each resource class is reported once, at the position of its first match, even
                // if several buckets transcode to it.
                if (entry.matches(dataClass, resourceClass) && !result.contains(entry.resourceClass)) {
                    result.add((Class<R>) entry.resourceClass);
                }
            }
        }

        return result;
    }

    /**
     * Names passed in come first, in the order given, and previously known names missing from that
     * list follow in their old relative order. Example: with order [a, b, c], setBucketOrder([c,
     * x]) gives [c, x, a, b]. Inside this method, buckets means the parameter list, not the bucket
     * map.
     */
    public synchronized void setBucketOrder(@NonNull List<String> buckets) {
        List<String> existingOrder = new ArrayList<>(bucketOrder);
        bucketOrder.clear();
        bucketOrder.addAll(buckets);
        for (String resourceType : existingOrder) {
            if (!buckets.contains(resourceType)) {
                bucketOrder.add(resourceType);
            }
        }
    }

    private static class TranscoderEntry<Z, R> {
        private final Class<Z> dataClass;
        final Class<R> resourceClass;
        private final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(
                @NonNull Class<Z> dataClass,
                @NonNull Class<R> resourceClass,
                ResourceTranscoder<Z, R> transcoder
        ) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        public boolean matches(
                @NonNull Class<?> dataClass,
                @NonNull Class<?> resourceClass
        ) {
            // Example: an entry for data Object and resource String matches a request for Integer
            // to CharSequence, since Object accepts Integer and a String is a CharSequence.
            return this.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }

        @SuppressWarnings("unchecked")
        public  <Z, R> ResourceTranscoder<Z, R> getTranscoder() {
            return (ResourceTranscoder<Z, R>)transcoder;
        }
    }
}
