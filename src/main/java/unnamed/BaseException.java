/*
 * An exception whose getMessage returns the message stored in its own field at construction.
 */
package unnamed;

public class BaseException extends Exception {
    public String detailMessage = "";
    public String message;

    public BaseException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
