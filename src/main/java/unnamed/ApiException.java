package unnamed;

/** A failed call of an ApiClient. */
public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
