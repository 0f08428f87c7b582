/*
 * Declares a source with a hasNext check that may throw IOException, and a release call.
 */
package unnamed;

import java.io.IOException;

public interface ChunkSource {
    boolean hasNext() throws IOException;

    void release();
}
