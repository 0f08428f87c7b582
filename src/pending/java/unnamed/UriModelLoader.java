/*
 * Image loader adapter that accepts only http and https URIs. It converts each URI to a GlideUrl
 * and hands it to the wrapped GlideUrl-to-InputStream loader, passing width, height and options
 * through unchanged. Factory builds it by asking the multi-factory for that delegate.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriModelLoader implements ModelLoader<Uri, InputStream> {
    public static final Set<String> SCHEMES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));
    public final ModelLoader<GlideUrl, InputStream> delegate;

    public UriModelLoader(ModelLoader<GlideUrl, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
                 @NonNull Options options) {
        return delegate.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // getScheme is null for a relative URI, and the set holds lowercase names only, so both
        // are rejected.
        return SCHEMES.contains(uri.getScheme());
    }

    /**
     * The default factory for {@link UriModelLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriModelLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
