package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Decodes a resource from some source data.
 *
 * @param <T> The type of the data to decode from.
 * @param <Z> The type of the resource that will be decoded.
 */
public interface ResourceDecoder<T, Z> {
    /**
     * Returns {@code true} if this decoder can decode the given source.
     *
     * @param source The source the data will be retrieved from.
     * @param options The options to configure behavior during decoding.
     */
    boolean handles(@NonNull T source, @NonNull LoadOptions options) throws IOException;

    /**
     * Decodes the given source data and returns a {@link Resource}, or null if nothing could be
     * decoded.
     *
     * @param source The data the resource should be decoded from.
     * @param width The target width.
     * @param height The target height.
     * @param options The options to configure behavior during decoding.
     */
    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height,
                       @NonNull LoadOptions options) throws IOException;
}
