package unnamed;

/**
 * The user-center server's answer to one call: HTTP status, the server's code and message (code
 * 0xFF00 when the HTTP call itself failed), a detail line and the JSON body the callers read keys
 * from. A new ApiResult stands for a call not made yet and is not a success.
 */
public class ApiResult {
    private final boolean success;
    private final int status;
    private final int code;
    private final String message;
    private final String detail;
    private final String data;

    public ApiResult() {
        this(false, 0, 0, "", "", "");
    }

    public ApiResult(boolean success, int status, int code, String message, String detail, String data) {
        this.success = success;
        this.status = status;
        this.code = code;
        this.message = message;
        this.detail = detail;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    public String getData() {
        return data;
    }
}
