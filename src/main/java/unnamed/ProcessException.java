/*
 * Checked exception that can carry a message, a cause or both, and adds nothing beyond what
 * Exception's constructors already do.
 */
package unnamed;

public class ProcessException extends Exception {

    public ProcessException(Throwable throwable) {
        super(throwable);
    }

    public ProcessException(String message) {
        super(message);
    }

    public ProcessException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
