/*
 * Lets Glide load Uri models through whatever loader is registered for GlideUrl models. handles
 * accepts only http and https URIs. buildLoadData turns the Uri's string form into a GlideUrl and
 * passes it to the wrapped loader with the same size and options. StreamFactory gets that wrapped
 * loader from the registry for InputStream output.
 */
package app.loader;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Adapts Uri models to a loader of GlideUrl, so network URIs reuse the URL loading path.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Matching is exact and case-sensitive. A Uri with no scheme gives getScheme() null, which
     * this set does not contain, so handles returns false for it.
     */
    private static final Set<String> urlLoader =
            Collections.unmodifiableSet(new HashSet<>(
                    Arrays.asList("http", "https")));

    private final ModelLoader<GlideUrl, Data> modelLoader;

    public UriLoader(ModelLoader<GlideUrl, Data> modelLoader) {
        this.modelLoader = modelLoader;
    }


    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri model, int width,
                                                       int height,
                                                       @NonNull Options options) {
        // The whole Uri string, query and fragment included, becomes the URL.
        GlideUrl urlModel = new GlideUrl(model.toString());
        return modelLoader.buildLoadData(urlModel, width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return urlLoader.contains(model.getScheme());
    }

    public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream> {

        @Override
        public void teardown() {

        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory registry) {
            // Asks Glide's registry for the loader registered for GlideUrl to InputStream, and
            // wraps it.
            return new UriLoader<>(registry.build(GlideUrl.class, InputStream.class));
        }
    }
}
