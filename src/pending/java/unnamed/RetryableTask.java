/*
 * Adds a public retry counter; resetState does nothing here.
 */
package unnamed;

public abstract class RetryableTask extends ExceptionLoggingTask {
    public int retryCount;

    public void resetState() {
        // no operation
    }
}
