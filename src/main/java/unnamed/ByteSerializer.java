/*
 * Turns a value of type T into bytes and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ByteSerializer<T> {
    byte[] toBytes(T resource) throws IOException;
}
