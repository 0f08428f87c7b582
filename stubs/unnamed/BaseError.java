package unnamed;

/** Stand-in for the share library's error (the app maker's library, not published): a message and a code. */
public class BaseError extends Exception {
    private int errorCode;

    public BaseError(String errorInfo) {
        super(errorInfo);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
