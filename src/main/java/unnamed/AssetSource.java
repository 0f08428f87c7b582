/*
 * Loads named assets into byte buffers and reports whether a named asset exists.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface AssetSource {


    ByteBuffer loadByteBuffer(String assetName) throws IOException;


    boolean exists(String assetName);
}
