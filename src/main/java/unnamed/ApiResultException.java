package unnamed;

/** A service answered with a failure code; the message carries the code and the server's message. */
public class ApiResultException extends Exception {

    public ApiResultException(String code, String msg) {
        super("code: " + code + ", msg: " + msg);
    }
}
