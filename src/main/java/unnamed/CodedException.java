package unnamed;

// 带错误码的异常，未指定错误码时为 -1。
public class CodedException extends Exception {
    /**
     * -1 is what every constructor without an errorCode argument stores, so an explicit -1 can't
     * be told apart from none.
     */
    public int errorCode;

    // Constructs an exception with the message; errorCode is -1.
    public CodedException(String message) {
        super(message);
        this.errorCode = -1;
    }

    // Constructs an exception with the message and cause; errorCode is -1.
    public CodedException(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = -1;
    }

    // Constructs an exception with the message and errorCode.
    public CodedException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    // Constructs an exception with the message, cause and errorCode.
    public CodedException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    // Constructs an exception with the cause; errorCode is -1.
    public CodedException(Throwable cause) {
        super(cause);
        this.errorCode = -1;
    }
}
