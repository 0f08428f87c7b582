package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A wrapper {@link ModelLoader} for {@link android.net.Uri}s that checks to see if the scheme is
 * http or https before passing the string version of the {@link android.net.Uri} to the given
 * {@link ModelLoader}.
 *
 * @param <Data> The type of data the underlying {@link ModelLoader} loads.
 */
public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
  public static final Set<String> SUPPORTED_SCHEMES =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

  public final ModelLoader<UrlModel, Data> delegate;

  public HttpUriLoader(ModelLoader<UrlModel, Data> urlLoader) {
    delegate = urlLoader;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
    UrlModel url = new UrlModel(uri.toString());
    return delegate.buildLoadData(url, width, height, options);
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    // Exact, case-sensitive match: "HTTP" or a null scheme is not handled.
    return SUPPORTED_SCHEMES.contains(uri.getScheme());
  }

  /**
   * Factory for loading {@link InputStream}s from Http/s {@link android.net.Uri}s.
   */
  public static class HttpUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry registry) {
      return new HttpUriLoader<>(registry.getModelLoader(UrlModel.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
