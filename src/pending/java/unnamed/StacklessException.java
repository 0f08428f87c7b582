/*
 * Runtime exception whose stack trace is captured only when CallbackHolder.isStackTraceEnabled()
 * returns true during construction.
 */
package unnamed;

public class StacklessException extends RuntimeException {
  public StacklessException(String message) {
    super(message);
  }

  @Override
  public final synchronized Throwable fillInStackTrace() {
    if (CallbackHolder.isStackTraceEnabled()) {
      return super.fillInStackTrace();
    }
    return this;
  }
}
