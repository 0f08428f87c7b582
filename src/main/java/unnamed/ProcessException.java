package unnamed;

/**
 * Checked exception; each constructor passes its message and/or cause to Exception.
 */
public class ProcessException extends Exception {

    public ProcessException(Throwable throwable) {
        super(throwable);
    }

    public ProcessException(String s) {
        super(s);
    }

    public ProcessException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
