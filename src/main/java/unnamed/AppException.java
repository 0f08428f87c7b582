/*
 * Exception that carries a message and an error code; getMessage returns the mErrorMsg field, so a
 * later change to that field changes the reported message.
 */
package unnamed;

/**
 * Exception carrying an error message and an error code.
 */
public class AppException extends Exception {

    public String mErrorMsg = "";

    public String mErrorCode = "";
    public AppException(String errorMsg) {
        super(errorMsg);
        mErrorMsg = errorMsg;
    }

    /**
     * The error code is copied only when the cause is itself an AppException; for any other cause
     * mErrorCode stays empty.
     */
    public AppException(String errorMsg, Throwable throwable) {
        super(errorMsg, throwable);
        mErrorMsg = errorMsg;
        if(throwable instanceof AppException) {
            mErrorCode = ((AppException) throwable).mErrorCode;
        }
    }

    public AppException(AppException exception) {
        super(exception);
        mErrorMsg = exception.mErrorMsg;
        mErrorCode = exception.mErrorCode;
    }

    @Override
    public String getMessage() {
        return mErrorMsg;
    }


}
