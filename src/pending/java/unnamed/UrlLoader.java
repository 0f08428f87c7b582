/*
 * Loads URL models by wrapping each URL in a UrlModel and delegating to the
 * UrlModel-to-InputStream loader that Factory gets from the registry. Width, height and options
 * are passed through unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

public class UrlLoader implements ModelLoader<URL, InputStream> {
  public final ModelLoader<UrlModel, InputStream> loader;

  public UrlLoader(ModelLoader<UrlModel, InputStream> loader) {
    this.loader = loader;
  }

  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull URL model, int width, int height, @NonNull LoadOptions options) {
    return loader.buildLoadData(new UrlModel(model), width, height, options);
  }

  @Override
  public boolean handles(@NonNull URL model) {
    // Accepts every URL without inspecting it.
    return true;
  }

  public static class Factory implements ModelLoaderFactory<URL, InputStream> {
    @Override
    @NonNull
    public ModelLoader<URL, InputStream> build(ModelLoaderRegistry multiFactory) {
      return new UrlLoader(multiFactory.build(UrlModel.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
