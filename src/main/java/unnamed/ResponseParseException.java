/*
 * An IOException subtype that adds no fields or methods; only its type sets it apart.
 */
package unnamed;

import java.io.IOException;

public class ResponseParseException extends IOException {
}
