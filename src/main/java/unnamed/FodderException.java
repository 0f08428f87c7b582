package unnamed;

/**
 * A failed network request (RemoteApi): the message shown to the user and the cause.
 */
public class FodderException extends Exception {

    public FodderException(String message, Throwable cause) {
        super(message, cause);
    }

    public FodderException(Throwable cause) {
        super(cause);
    }
}
