/*
 * An IllegalStateException subclass that carries only a message and cannot be extended.
 */
package unnamed;

public final class InvalidStateException extends IllegalStateException {
    public InvalidStateException(String message) {
        super(message);
    }
}
