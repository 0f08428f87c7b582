package unnamed;

/** A backup archive could not be restored (unreadable or damaged); the message is shown to the user. */
public class RestoreException extends Exception {
    public RestoreException(String message) {
        super(message);
    }
}
