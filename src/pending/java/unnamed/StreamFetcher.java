/*
 * Wraps an input stream in a markable buffered stream that is marked at its start, so each
 * openStream call rewinds to the beginning. A Factory builds one such rewinder per stream, all
 * sharing one pool.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * Rewinds a marked InputStream so it can be read again from its start.
 */
public final class StreamFetcher implements DataRewinder<InputStream> {
  public final MarkableBufferedInputStream stream;

  public StreamFetcher(InputStream inputStream, ValueStore byteArrayPool) {
    stream = new MarkableBufferedInputStream(inputStream, byteArrayPool);
    // mark limit of 5 MB
    stream.mark(5242880);
  }

  @Override
  public void cleanup() {
    stream.fixMarkLimit();
  }

  @Override
  @NonNull
  public InputStream openStream() throws IOException {
    // Rewinds to the mark set in the constructor; reading more than the 5 MB mark limit can make
    // that mark invalid.
    stream.reset();
    return stream;
  }

  public static final class Factory implements DataRewinder.Factory<InputStream> {
    public final ValueStore pool;

    public Factory(ValueStore pool) {
      this.pool = pool;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
      return InputStream.class;
    }

    @NonNull
    @Override
    public DataRewinder<InputStream> build(InputStream data) {
      return new StreamFetcher(data, pool);
    }
  }
}
