/*
 * An IOException subtype carrying only a message, so handlers that catch IOException also catch
 * it.
 */
package unnamed;

import java.io.IOException;

public class StreamParseException extends IOException {
    public StreamParseException(String message) {
        super(message);
    }
}
