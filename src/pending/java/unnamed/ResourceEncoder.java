package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Writes the entirety of a resource to a file.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface ResourceEncoder<T> {

    /**
     * The boolean result tells callers whether the write to file succeeded.
     */
    boolean encode(@NonNull T resource, @NonNull File file, @NonNull LoadOptions options);
}
