package app.loader;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.transform.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Adapts Uri models to a loader of UrlModel, so network URIs reuse the URL loading path.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    private static final Set<String> urlLoader =
            Collections.unmodifiableSet(new HashSet<>(
                    Arrays.asList("http", "https")));

    private final ModelLoader<UrlModel, Data> modelLoader;

    public UriLoader(ModelLoader<UrlModel, Data> modelLoader) {
        this.modelLoader = modelLoader;
    }


    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri model, int width,
                                                       int height,
                                                       @NonNull Options options) {
        UrlModel urlModel = new UrlModel(model.toString());
        return modelLoader.buildLoadData(urlModel, width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        // Only "http" and "https" are accepted. A Uri with no scheme gives null, which the HashSet
        // reports as not contained.
        return urlLoader.contains(model.getScheme());
    }

    public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream> {

        /**
         * This factory holds no resources, so there is nothing to free.
         */
        @Override
        public void release() {

        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry registry) {
            return new UriLoader<>(registry.build(UrlModel.class, InputStream.class));
        }
    }
}
