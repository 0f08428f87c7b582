package unnamed;

/** A ContextInitializer's setup failed. */
public class InitException extends Exception {
    public InitException(String message) {
        super(message);
    }

    public InitException(String message, Throwable cause) {
        super(message, cause);
    }
}
